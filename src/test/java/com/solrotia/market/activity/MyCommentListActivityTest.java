/*
 * Checks the user's comment list. Comments appear newest id first, twenty to a page. One is
 * deleted through its confirm dialog, and a page whose load failed is fetched by the next pull.
 */
package com.solrotia.market.activity;

import android.widget.ListView;

import com.solrotia.market.R;
import com.solrotia.market.StandIn;
import com.solrotia.market.adapter.MyCommentAdapter;
import com.solrotia.market.fragment.MyCommentFragment;
import com.solrotia.market.widget.grid.pulllistview.LaMaViewFooter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MyCommentListActivityTest {
	@Rule
	public StandIn api = new StandIn();

	@Test
	public void ownCommentsAreListedAndOneIsDeleted() throws Exception {
		api.login(1);
		MyCommentListActivity comments = Robolectric.buildActivity(MyCommentListActivity.class).setup().get();
		StandIn.waitFor(() -> page(comments) != null && page(comments).adapter.mInfos.size() == 20);
		MyCommentFragment mine = page(comments);
		MyCommentAdapter rows = mine.adapter;
		// The newest id comes first, so 30 heads page one.
		assertEquals(30, rows.mInfos.get(0).getEvaluate_id());
		assertEquals("经典润唇膏 4件装", rows.mInfos.get(0).getGoods_infor().getTitle());

		ListView list = (ListView) mine.getView().findViewById(R.id.comment_list);
		rows.getView(0, null, list).findViewById(R.id.comment_del).performClick();
		// The row button opens a confirm dialog, and the delete follows its OK button.
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_ok).performClick();
		StandIn.waitFor(() -> api.server.store.find("comments", "id", 30) == null);
		// The list shrinks from 20 to 19, and 29 moves to the top.
		assertEquals(19, rows.mInfos.size());
		assertEquals(29, rows.mInfos.get(0).getEvaluate_id());
	}

	@Test
	public void aPageThatFailedToLoadIsLoadedOnTheNextPull() throws Exception {
		api.login(1);
		MyCommentListActivity comments = Robolectric.buildActivity(MyCommentListActivity.class).setup().get();
		StandIn.waitFor(() -> page(comments) != null && page(comments).adapter.mInfos.size() == 20);
		MyCommentAdapter rows = page(comments).adapter;
		ListView list = (ListView) page(comments).getView().findViewById(R.id.comment_list);
		LaMaViewFooter footer = (LaMaViewFooter) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);

		// the network drops for one pull; the next pull loads that page
		api.loadMoreOffline(footer);
		// Page two brings ids 10 down to 1, for 30 rows with id 1 last.
		StandIn.waitFor(() -> rows.mInfos.size() == 30);
		assertEquals(1, rows.mInfos.get(29).getEvaluate_id());
	}

	private static MyCommentFragment page(MyCommentListActivity comments) {
		return (MyCommentFragment) comments.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpage + ":0");
	}
}
