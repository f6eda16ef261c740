package com.solrotia.market.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.solrotia.market.R;
import com.solrotia.market.StandIn;
import com.solrotia.market.adapter.MyBrowseAdapter;
import com.solrotia.market.fragment.MyBrowseFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
			StandIn.waitFor(() -> api.server.store.find("footmarks", "goods_id", id) != null);
		}

		MyBrowseRecordActivity browse = Robolectric.buildActivity(MyBrowseRecordActivity.class).setup().get();
		StandIn.waitFor(() -> page(browse) != null && page(browse).adapter.mInfos.size() == 2);
		MyBrowseFragment viewed = page(browse);
		MyBrowseAdapter grid = viewed.adapter;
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

	private static MyBrowseFragment page(MyBrowseRecordActivity browse) {
		return (MyBrowseFragment) browse.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpage + ":0");
	}
}
