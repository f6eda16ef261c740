/*
 * Tests the browse-history screen, whose two tabs are fragments found through the
 * FragmentPagerAdapter tag pattern. Footmarks come either from opening product detail screens or
 * from writing straight into the server store. The tests check ordering, deletion in edit mode,
 * the retry of a page that failed to load, and that the tab being shown survives recreation.
 */
package com.solrotia.market.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.solrotia.market.R;
import com.solrotia.market.StandIn;
import com.solrotia.market.adapter.MyBrowseAdapter;
import com.solrotia.market.fragment.MyBrowseFragment;
import com.solrotia.market.widget.grid.pulllistview.LaMaViewFooter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyBrowseRecordActivityTest {
	@Rule
	public StandIn api = new StandIn();

	@Test
	public void viewedProductsAreListedAndACheckedOneIsDeleted() throws Exception {
		api.login(1);
		for (int id : new int[] {1003, 1005}) {
			Robolectric.buildActivity(ProductDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
					ProductDetailActivity.class).putExtra("goods_id", id).putExtra("type", "0")).setup();
			// Waiting before the next visit makes 1003 the older record, which the order
			// assertions below rely on.
			StandIn.waitFor(() -> api.server.store.find("footmarks", "goods_id", id) != null);
		}

		MyBrowseRecordActivity browse = Robolectric.buildActivity(MyBrowseRecordActivity.class).setup().get();
		StandIn.waitFor(() -> page(browse) != null && page(browse).adapter.mInfos.size() == 2);
		MyBrowseFragment viewed = page(browse);
		MyBrowseAdapter grid = viewed.adapter;
		// The newest entry comes first: 1005 was viewed after 1003.
		assertEquals(1005, grid.mInfos.get(0).getGoods_id());
		assertEquals(1003, grid.mInfos.get(1).getGoods_id());

		browse.findViewById(R.id.del_img).performClick();
		assertTrue(grid.isEdit);
		ListView list = (ListView) viewed.getView().findViewById(R.id.mybrowse_list);
		((CheckBox) grid.getView(0, null, list).findViewById(R.id.pro_checkbox)).setChecked(true);
		viewed.getView().findViewById(R.id.del_true).performClick();
		StandIn.waitFor(() -> grid.mInfos.size() == 1);
		assertEquals(1003, grid.mInfos.get(0).getGoods_id());
		assertEquals(1, api.server.store.list("footmarks").size());
	}

	@Test
	public void aPageThatFailedToLoadIsLoadedOnTheNextPull() throws Exception {
		api.login(1);
		for (int i = 0; i < 25; i++) {
			JsonObject mark = new JsonObject();
			mark.addProperty("user_id", 1);
			mark.addProperty("goods_id", 1001 + i);
			mark.addProperty("type", 0);
			// Times run from 0 to 24, so goods 1025 is newest. Page one holds 1025 down to 1006,
			// and page two holds 1005 down to 1001.
			mark.addProperty("time", i);
			api.server.store.list("footmarks").add(mark);
		}
		MyBrowseRecordActivity browse = Robolectric.buildActivity(MyBrowseRecordActivity.class).setup().get();
		StandIn.waitFor(() -> page(browse) != null && page(browse).adapter.mInfos.size() == 20);
		ListView list = (ListView) page(browse).getView().findViewById(R.id.mybrowse_list);
		// The footer is the adapter's last item; the cast relies on getView returning it for that
		// position.
		LaMaViewFooter footer = (LaMaViewFooter) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);

		// the network drops for one pull; the next pull loads that page
		api.loadMoreOffline(footer);
		StandIn.waitFor(() -> page(browse).adapter.mInfos.size() == 25);
		assertEquals(1001, page(browse).adapter.mInfos.get(24).getGoods_id());
	}

	@Test
	public void afterRecreationTheShownTabKeepsItsListAndEntersEdit() throws Exception {
		api.login(1);
		String[] types = {"0", "1"};
		int[] ids = {1003, 1005};
		// Records of type "0" and "1" land in tabs 0 and 1, one footmark in each.
		for (int i = 0; i < 2; i++) {
			int id = ids[i];
			Robolectric.buildActivity(ProductDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
					ProductDetailActivity.class).putExtra("goods_id", id).putExtra("type", types[i])).setup();
			StandIn.waitFor(() -> api.server.store.find("footmarks", "goods_id", id) != null);
		}

		ActivityController<MyBrowseRecordActivity> controller = Robolectric.buildActivity(MyBrowseRecordActivity.class).setup();
		StandIn.waitFor(() -> page(controller.get(), 1) != null && page(controller.get(), 1).adapter.mInfos.size() == 1);
		// bn2 switches to the second tab before recreation, so the restored activity must bring
		// that tab back.
		controller.get().findViewById(R.id.bn2).performClick();
		controller.recreate();
		MyBrowseRecordActivity browse = controller.get();
		StandIn.waitFor(() -> page(browse, 1) != null && page(browse, 1).adapter.mInfos.size() == 1);
		MyBrowseFragment comments = page(browse, 1);
		assertEquals(1005, comments.adapter.mInfos.get(0).getGoods_id());
		// The delete button must put the shown tab, index 1, into edit mode.
		browse.findViewById(R.id.del_img).performClick();
		assertTrue(comments.adapter.isEdit);
	}

	private static MyBrowseFragment page(MyBrowseRecordActivity browse) {
		return page(browse, 0);
	}

	private static MyBrowseFragment page(MyBrowseRecordActivity browse, int index) {
		// FragmentPagerAdapter tags its pages android:switcher:<pager id>:<index>; the lookup
		// returns null until that page has been created.
		return (MyBrowseFragment) browse.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpage + ":" + index);
	}
}
