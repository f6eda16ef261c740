/*
 * Tests the search picker, which offers parent categories, their child categories and a keyword
 * box, together with the branch screen it opens. pick drives the picker and returns the start
 * intent it recorded, opened builds BranchActivity from that intent and waits for its product
 * list, and products unwraps the card adapter from that list. The tests check category and keyword
 * results, an empty category set, a page retried after a failed pull, a category tab with no
 * products, and leaving the screen before the reply arrives.
 */
package com.solrotia.market.activity;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.solrotia.market.R;
import com.solrotia.market.StandIn;
import com.solrotia.market.adapter.NewMainItemAdapter;
import com.solrotia.market.fragment.SpecialProductFragment;
import com.solrotia.market.widget.CategoryIndicator;
import com.solrotia.market.widget.grid.pulllistview.LaMaViewFooter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchProductActivityTest {
	@Rule
	public StandIn api = new StandIn();

	/** The products the branch screen lists for the picker's request. */
	private NewMainItemAdapter listed(Intent request) throws Exception {
		return products(opened(request));
	}

	/** The branch screen's product list, once it lists the picker's request. */
	private Fragment opened(Intent request) throws Exception {
		BranchActivity branch = Robolectric.buildActivity(BranchActivity.class, request).setup().get();
		Fragment f = branch.getSupportFragmentManager().findFragmentById(R.id.branch_content);
		// The list gets a HeaderViewListAdapter only once its footer is attached; casting it
		// earlier in products() would fail.
		StandIn.waitFor(() -> list(f).getAdapter() instanceof HeaderViewListAdapter);
		return f;
	}

	private static ListView list(Fragment f) {
		return (ListView) f.getView().findViewById(R.id.hostProcict_list);
	}

	private static NewMainItemAdapter products(Fragment f) {
		// The footer wraps the list's adapter, so the cards live in the wrapped one.
		return (NewMainItemAdapter) ((HeaderViewListAdapter) list(f).getAdapter()).getWrappedAdapter();
	}

	/** The request the picker sends for a keyword, or for its first child category when keyword is null. */
	private Intent pick(String keyword) throws Exception {
		SearchProductActivity picker = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
		GridView children = (GridView) picker.findViewById(R.id.menu_search_gridview);
		// Children load asynchronously; a click before they arrive has nothing at position 0.
		StandIn.waitFor(() -> children.getAdapter().getCount() > 0);
		if (keyword == null) {
			// Position 0 is the first child of the parent shown first.
			children.performItemClick(null, 0, 0);
		} else {
			((EditText) picker.findViewById(R.id.edt_search_product)).setText(keyword);
			picker.findViewById(R.id.imgbtn_search_product).performClick();
		}
		// The intent is only recorded, not started; callers build the branch screen from it.
		return shadowOf(picker).getNextStartedActivity();
	}

	@Test
	public void childCategoryAndKeywordOpenTheirProducts() throws Exception {
		SearchProductActivity picker = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
		ListView parents = (ListView) picker.findViewById(R.id.menu_search_listview);
		GridView children = (GridView) picker.findViewById(R.id.menu_search_gridview);
		StandIn.waitFor(() -> children.getAdapter().getCount() > 0);
		// The store holds four parent categories, and the first of them has two children.
		assertEquals(4, parents.getAdapter().getCount());
		assertEquals(2, children.getAdapter().getCount());

		children.performItemClick(null, 0, 0);
		Intent category = shadowOf(picker).getNextStartedActivity();
		// The category route must carry branchType 150; the keyword route is checked only through
		// its results.
		assertEquals(150, category.getIntExtra("branchType", 0));
		NewMainItemAdapter products = listed(category);
		assertEquals(6, products.getCount());
		for (int i = 0; i < products.getCount(); i++)
			assertEquals(11, api.server.store.product(products.getItem(i).getGoods_id()).get("cate_id").getAsInt());

		((EditText) picker.findViewById(R.id.edt_search_product)).setText("面膜");
		picker.findViewById(R.id.imgbtn_search_product).performClick();
		products = listed(shadowOf(picker).getNextStartedActivity());
		assertEquals(4, products.getCount());
		for (int i = 0; i < products.getCount(); i++)
			assertTrue(products.getItem(i).getProduct_name().contains("面膜"));
	}

	@Test
	public void withNoCategoriesThePickerStaysEmpty() throws Exception {
		// The categories are replaced with an empty array before the picker is created, so its
		// first request already gets nothing.
		api.server.store.data.add("categories", new JsonArray());
		ActivityController<SearchProductActivity> controller = Robolectric.buildActivity(SearchProductActivity.class).create();
		SearchProductActivity picker = controller.get();
		GridView children = (GridView) picker.findViewById(R.id.menu_search_gridview);
		boolean[] replied = {false};
		// The observer is registered before start so the change sent when the empty reply lands is
		// not missed; a count of 0 alone could not tell "still loading" from "empty".
		children.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				replied[0] = true;
			}
		});
		controller.start().resume().visible();
		StandIn.waitFor(() -> replied[0]);
		assertEquals(0, ((ListView) picker.findViewById(R.id.menu_search_listview)).getAdapter().getCount());
		assertEquals(0, children.getAdapter().getCount());
	}

	@Test
	public void aPageThatFailedToLoadIsLoadedOnTheNextPull() throws Exception {
		Fragment found = opened(pick("件装"));
		ListView list = list(found);
		NewMainItemAdapter products = products(found);
		// Keyword results come in pages of 20.
		assertEquals(20, products.getCount());
		LaMaViewFooter footer = (LaMaViewFooter) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);

		// the network drops for one pull; the next pull loads that page
		api.loadMoreOffline(footer);
		// 40 means the page that failed was asked for again, not skipped.
		StandIn.waitFor(() -> products.getCount() == 40);
	}

	@Test
	public void aCategoryWithoutProductsShowsNoneOfThePreviousOne() throws Exception {
		// Adds child 13 under parent 1 with no products; it becomes the third tab.
		api.server.store.list("categories").add(JsonParser.parseString("{\"cate_id\": 13, \"title\": \"辅食\", \"pid\": 1}"));
		Fragment category = opened(pick(null));
		NewMainItemAdapter products = products(category);
		assertEquals(6, products.getCount());

		ViewGroup tabs = (ViewGroup) ((CategoryIndicator) category.getView().findViewById(R.id.subject_indicator)).getChildAt(0);
		assertEquals("辅食", ((TextView) tabs.getChildAt(2)).getText().toString());
		tabs.getChildAt(2).performClick();
		// The adapter must be emptied, not left showing the six products of the category before.
		StandIn.waitFor(() -> products.getCount() == 0);
	}

	@Test
	public void leavingTheBranchScreenBeforeItsListArrives() throws Exception {
		// The screen is destroyed right after start, before its list request can be answered.
		Robolectric.buildActivity(BranchActivity.class, pick("件装")).create().start().stop().destroy();
		// The store logs the call once the request has reached the server, so the reply is on its
		// way.
		StandIn.waitFor(() -> api.server.store.calls.contains("get_channel_by_id"));
		// the reply reaches the closed screen
		Thread.sleep(500);
		// Running the main looper delivers the late reply to the destroyed screen; the test passes
		// if nothing throws.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
