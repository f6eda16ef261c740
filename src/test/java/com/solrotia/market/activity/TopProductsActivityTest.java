/*
 * Pages through the top products list: the screen takes its title and list call from intent
 * extras, shows 20 cards, retries a page after one failed pull and then loads the last, shorter
 * page. Finally every pair of neighbouring cards must be ordered by the product's fav_num in the
 * store, so the pages join in order.
 */
package com.solrotia.market.activity;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.StandIn;
import com.solrotia.market.adapter.NewMainItemAdapter;
import com.solrotia.market.widget.grid.pulllistview.LaMaViewFooter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TopProductsActivityTest {
	@Rule
	public StandIn api = new StandIn();

	@Test
	public void pagesThroughTheTopList() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopProductsActivity.class);
		intent.putExtra("cate_id", "");
		intent.putExtra("titleName", "热卖榜");
		intent.putExtra("method", "get_top_goods");
		TopProductsActivity top = Robolectric.buildActivity(TopProductsActivity.class, intent).setup().get();
		ListView list = (ListView) top.findViewById(R.id.hostProcict_list);
		// The adapter is wrapped only once the footer is attached, so it is awaited before
		// casting.
		StandIn.waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter);
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		NewMainItemAdapter cards = (NewMainItemAdapter) adapter.getWrappedAdapter();
		assertEquals("热卖榜", ((TextView) top.findViewById(R.id.topbar_title)).getText().toString());
		assertEquals(20, cards.getCount());

		LaMaViewFooter footer = (LaMaViewFooter) adapter.getView(adapter.getCount() - 1, null, list);
		// the network drops for one pull; the next pull loads that page
		api.loadMoreOffline(footer);
		// 40 means the page that failed was fetched again, not skipped.
		StandIn.waitFor(() -> cards.getCount() == 40);
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
		// The third page holds just 5 cards, so the store has 45 products in this list.
		StandIn.waitFor(() -> cards.getCount() == 45);
		for (int i = 1; i < cards.getCount(); i++)
			assertTrue(fav(cards, i - 1) >= fav(cards, i));
	}

	private int fav(NewMainItemAdapter cards, int i) {
		return api.server.store.product(cards.getItem(i).getGoods_id()).get("fav_num").getAsInt();
	}
}
