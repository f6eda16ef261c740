package com.solrotia.market.activity;

import android.widget.ListView;

import com.solrotia.market.R;
import com.solrotia.market.StandIn;
import com.solrotia.market.adapter.MyCommentAdapter;
import com.solrotia.market.fragment.MyCommentFragment;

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
		assertEquals(30, rows.mInfos.get(0).getEvaluate_id());
		assertEquals("经典润唇膏 4件装", rows.mInfos.get(0).getGoods_infor().getTitle());

		ListView list = (ListView) mine.getView().findViewById(R.id.comment_list);
		rows.getView(0, null, list).findViewById(R.id.comment_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_ok).performClick();
		StandIn.waitFor(() -> api.server.store.find("comments", "id", 30) == null);
		assertEquals(19, rows.mInfos.size());
		assertEquals(29, rows.mInfos.get(0).getEvaluate_id());
	}

	private static MyCommentFragment page(MyCommentListActivity comments) {
		return (MyCommentFragment) comments.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpage + ":0");
	}
}
