/*
 * Opens BranchOldFragmentActivity with branchType 1004 and data 1 and checks subscribing and
 * unsubscribing the second brand in its first shown row. In that expandable list each row shows
 * two brands side by side. The text helper reads the first view with the given id in the list, or
 * null when none is present, so every check applies to whichever row is found first.
 */
package com.solrotia.market.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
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

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
		// The wait ends once the second brand's label reads the reminder text, meaning rows are
		// bound with subscription state.
		StandIn.waitFor(() -> "开售提醒".equals(text(R.id.adapter_sellsoon_subscribe2)));
		assertEquals("贝贝童装", text(R.id.adapter_sellsoon_name1));
		assertEquals("花花玩具", text(R.id.adapter_sellsoon_name2));
		assertTrue(list.isGroupExpanded(1));

		// 订阅第二个品牌：提示成功；重新加载时滑动列表，加载后标签变为已订阅
		list.findViewById(R.id.adapter_sellsoon_subscribe2).performClick();
		// This wait sleeps real time between looper tasks, up to 250 × 20 ms = 5 seconds, and
		// stops as soon as any toast has appeared.
		for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).runOneTask();
		}
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		long t = SystemClock.uptimeMillis();
		// Five moves of 80 pixels take the finger up from y=500 to y=100 while the reload is in
		// flight.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
		for (int i = 1; i <= 5; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 500 - i * 80, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 100, 0));
		StandIn.waitFor(() -> "已订阅".equals(text(R.id.adapter_sellsoon_subscribe2)));
		assertEquals("开售提醒", text(R.id.adapter_sellsoon_subscribe1));
		// Only the second brand's subscription is stored, and the first brand's label stays
		// unchanged.
		assertEquals(1, api.server.store.list("subscriptions").size());

		// 再点取消订阅
		list.findViewById(R.id.adapter_sellsoon_subscribe2).performClick();
		StandIn.waitFor(() -> "开售提醒".equals(text(R.id.adapter_sellsoon_subscribe2)));
		assertEquals(0, api.server.store.list("subscriptions").size());
	}
}
