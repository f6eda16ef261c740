package com.solrotia.market.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.solrotia.market.R;
import com.solrotia.market.StandIn;
import com.solrotia.market.adapter.NewMainItemAdapter;
import com.solrotia.market.fragment.SpecialProductFragment;
import com.solrotia.market.widget.CategoryIndicator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchProductActivityTest {
	@Rule
	public StandIn api = new StandIn();

	/** The products the branch screen lists for the picker's request. */
	private NewMainItemAdapter listed(Intent request) throws Exception {
		BranchActivity branch = Robolectric.buildActivity(BranchActivity.class, request).setup().get();
		Fragment f = branch.getSupportFragmentManager().findFragmentById(R.id.branch_content);
		final ListView list = (ListView) f.getView().findViewById(R.id.hostProcict_list);
		StandIn.waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter);
		return (NewMainItemAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void childCategoryAndKeywordOpenTheirProducts() throws Exception {
		SearchProductActivity picker = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
		ListView parents = (ListView) picker.findViewById(R.id.menu_search_listview);
		GridView children = (GridView) picker.findViewById(R.id.menu_search_gridview);
		StandIn.waitFor(() -> children.getAdapter().getCount() > 0);
		assertEquals(4, parents.getAdapter().getCount());
		assertEquals(2, children.getAdapter().getCount());

		children.performItemClick(null, 0, 0);
		Intent category = shadowOf(picker).getNextStartedActivity();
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
}
