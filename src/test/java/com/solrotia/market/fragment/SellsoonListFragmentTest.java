package com.solrotia.market.fragment;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.StandIn;
import com.solrotia.market.activity.BranchOldFragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SellsoonListFragmentTest {
	@Rule
	public StandIn api = new StandIn();

	private ExpandableListView list;

	private String text(int id) {
		TextView view = (TextView) list.findViewById(id);
		return view == null ? null : view.getText().toString();
	}

	@Test
	public void subscribesAndUnsubscribesABrand() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BranchOldFragmentActivity.class);
		intent.putExtra("branchType", 1004);
		intent.putExtra("data", 1);
		BranchOldFragmentActivity activity = Robolectric.buildActivity(BranchOldFragmentActivity.class, intent).setup().visible().get();
		list = (ExpandableListView) activity.findViewById(R.id.sellsoon_expandlistview);
		StandIn.waitFor(() -> "开售提醒".equals(text(R.id.adapter_sellsoon_subscribe2)));
		assertEquals("贝贝童装", text(R.id.adapter_sellsoon_name1));
		assertEquals("花花玩具", text(R.id.adapter_sellsoon_name2));
		assertTrue(list.isGroupExpanded(1));

		// 订阅第二个品牌：提示成功，重新加载后标签变为已订阅
		list.findViewById(R.id.adapter_sellsoon_subscribe2).performClick();
		StandIn.waitFor(() -> "已订阅".equals(text(R.id.adapter_sellsoon_subscribe2)));
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertEquals("开售提醒", text(R.id.adapter_sellsoon_subscribe1));
		assertEquals(1, api.server.store.list("subscriptions").size());

		// 再点取消订阅
		list.findViewById(R.id.adapter_sellsoon_subscribe2).performClick();
		StandIn.waitFor(() -> "开售提醒".equals(text(R.id.adapter_sellsoon_subscribe2)));
		assertEquals(0, api.server.store.list("subscriptions").size());
	}
}
