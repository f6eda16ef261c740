/*
 * Tests the category screen. A main-screen banner opens it for one category, whose sub-categories
 * become tabs that each list only their own products. A sub-category page that failed to load
 * comes in on the next pull. Product lists are read through the HeaderViewListAdapter that wraps
 * the ProductSearchAdapter.
 */
package com.solrotia.market.activity;

import android.content.Intent;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.solrotia.market.R;
import com.solrotia.market.StandIn;
import com.solrotia.market.adapter.ProductSearchAdapter;
import com.solrotia.market.model.AllSearchModel;
import com.solrotia.market.model.SearchProModel;
import com.solrotia.market.widget.grid.pulllistview.LaMaViewFooter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProCateActivityTest {
	@Rule
	public StandIn api = new StandIn();

	@Test
	public void aPageThatFailedToLoadIsLoadedOnTheNextPull() throws Exception {
		// Every product outside top category 2 is moved into sub-category 21, so that tab has more
		// than one page of results.
		for (JsonElement e : api.server.store.list("products"))
			if (e.getAsJsonObject().get("cate1").getAsInt() != 2)
				e.getAsJsonObject().addProperty("cate_id", 21);
		ProCateActivity cate = Robolectric.buildActivity(ProCateActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				ProCateActivity.class).putExtra("cate_id", 2)).setup().get();
		// Both tabs must exist, and the first page's view must be created before its list can be
		// looked up.
		StandIn.waitFor(() -> cate.pages.size() == 2 && cate.pages.get(0).getView() != null);
		ListView list = (ListView) cate.pages.get(0).getView().findViewById(R.id.pro_list);
		ProductSearchAdapter products = (ProductSearchAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		StandIn.waitFor(() -> products.mInfos.size() == 20);
		LaMaViewFooter footer = (LaMaViewFooter) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);

		// the network drops for one pull; the next pull loads that page
		api.loadMoreOffline(footer);
		// The wait expects 39 rows: the 20 already shown plus 19 more from the retried page.
		StandIn.waitFor(() -> products.mInfos.size() == 39);
	}

	@Test
	public void categoryTabBannerOpensSubCategoryTabsWithTheirProducts() throws Exception {
		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		GridView hot = (GridView) main.findViewById(R.id.soso_grid);
		GridView banners = (GridView) main.findViewById(R.id.cate_grid);
		// Banners arrive from the server, so the test waits for four of them before checking the
		// hot-search grid.
		StandIn.waitFor(() -> banners.getAdapter().getCount() == 4);
		assertEquals(6, hot.getAdapter().getCount());
		assertEquals("奶粉", ((AllSearchModel) hot.getAdapter().getItem(0)).getName());
		banners.getAdapter().getView(1, null, banners).findViewById(R.id.pro_img).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(2, next.getIntExtra("cate_id", 0));

		ProCateActivity cate = Robolectric.buildActivity(ProCateActivity.class, next).setup().get();
		LinearLayout tabs = (LinearLayout) cate.findViewById(R.id.cate_li);
		StandIn.waitFor(() -> tabs.getChildCount() == 2);
		assertEquals("美妆", ((TextView) cate.findViewById(R.id.pro_title)).getText().toString());
		String[] titles = {"面膜", "口红"};
		int[] cateIds = {21, 22};
		for (int i = 0; i < 2; i++) {
			assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
			// Tapping a tab must create its page; page holds a copy of i because the lambda needs
			// a value that does not change.
			tabs.getChildAt(i).performClick();
			int page = i;
			StandIn.waitFor(() -> cate.pages.get(page).getView() != null);
			ListView list = (ListView) cate.pages.get(i).getView().findViewById(R.id.pro_list);
			ProductSearchAdapter products = (ProductSearchAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
			// Each tab must show six products, and each one is checked against the store's cate_id
			// so that no tab mixes in another tab's items.
			StandIn.waitFor(() -> products.mInfos.size() == 6);
			for (SearchProModel m : products.mInfos)
				assertEquals(cateIds[i], api.server.store.product(m.getGoods_id()).get("cate_id").getAsInt());
		}
	}
}
