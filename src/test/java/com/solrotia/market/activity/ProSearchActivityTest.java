/*
 * Tests product search by keyword. It pages through results with the list footer and runs new
 * searches from the keyboard's search action. It also checks the empty view and the search
 * history, which a later launch with an empty key shows and then clears on both the screen and the
 * server.
 */
package com.solrotia.market.activity;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.StandIn;
import com.solrotia.market.adapter.ProductSearchAdapter;
import com.solrotia.market.model.SearchProModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProSearchActivityTest {
	@Rule
	public StandIn api = new StandIn();

	/**
	 * Launches the search screen with key passed as the "key" extra.
	 */
	private ProSearchActivity open(String key) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProSearchActivity.class).putExtra("key", key);
		return Robolectric.buildActivity(ProSearchActivity.class, intent).setup().get();
	}

	@Test
	public void keywordFindsTitlesPageByPageAndHistoryClears() throws Exception {
		api.login(1);
		ProSearchActivity search = open("件装");
		ListView list = (ListView) search.findViewById(R.id.pro_list);
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
		ProductSearchAdapter results = (ProductSearchAdapter) rows.getWrappedAdapter();
		StandIn.waitFor(() -> results.mInfos.size() == 20);
		// The keyword matches 45 titles, so pages of 20 give 40 rows after one pull and 45 after
		// the second.
		for (int n : new int[] {40, 45}) {
			rows.getView(rows.getCount() - 1, null, list).performClick(); // the load-more footer
			StandIn.waitFor(() -> results.mInfos.size() == n);
		}

		EditText edit = (EditText) search.findViewById(R.id.product_edit);
		edit.setText("奶粉");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// A new keyword replaces the list rather than adding to it, so the wait is for 6 rows, not
		// 51.
		StandIn.waitFor(() -> results.mInfos.size() == 6);
		for (SearchProModel m : results.mInfos)
			assertTrue(m.getTitle().contains("奶粉"));
		edit.setText("没有这种宝贝");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		StandIn.waitFor(() -> search.findViewById(R.id.nodata).isShown());

		ProSearchActivity again = open("");
		LinearLayout history = (LinearLayout) again.findViewById(R.id.history_li);
		// Three searches were made, and the history lists them newest first: the last keyword at
		// index 0 and the first at index 2.
		StandIn.waitFor(() -> history.getChildCount() == 3);
		assertEquals("没有这种宝贝", ((TextView) history.getChildAt(0).findViewById(R.id.his_pro_name)).getText().toString());
		assertEquals("件装", ((TextView) history.getChildAt(2).findViewById(R.id.his_pro_name)).getText().toString());
		again.findViewById(R.id.soso_history).performClick();
		StandIn.waitFor(() -> history.getChildCount() == 0);
		// Clearing must also empty the server's search_history list, not just the screen.
		assertEquals(0, api.server.store.list("search_history").size());
	}
}
