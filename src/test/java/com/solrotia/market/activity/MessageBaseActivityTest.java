/*
 * Checks the message screens against server data. The first test covers the notice list and what a
 * tap on a notice does. The second covers reloading the message list across an expired login and a
 * later sign-in. Tests wait on list or server state because replies arrive on background threads.
 */
package com.solrotia.market.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.solrotia.market.R;
import com.solrotia.market.StandIn;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.model.MessageModel;
import com.solrotia.market.model.OrderGoodsBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageBaseActivityTest {
	@Rule
	public StandIn api = new StandIn();

	@Test
	public void listsNoticesAndATapMarksReadAndOpensTheRefund() throws Exception {
		api.login(1);
		MessageBaseActivity activity = Robolectric.buildActivity(MessageBaseActivity.class,
				new Intent().putExtra("type", "")).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.msg_base_list);
		// The wait counts only MessageModel rows, so header rows or other rows in the adapter do
		// not satisfy it.
		StandIn.waitFor(() -> notices(list) == 3);

		ListAdapter adapter = list.getAdapter();
		// Adapter positions include header views, so the first notice sits right after them.
		int row = list.getHeaderViewsCount();
		MessageModel first = (MessageModel) adapter.getItem(row);
		assertEquals("退款进度", first.getTitle());
		adapter.getView(row, null, list).findViewById(R.id.message_re_two).performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(RefundOrderInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2001-1", ((OrderGoodsBean) next.getSerializableExtra("data")).getOrder_part_id());
		assertEquals("2001", next.getStringExtra("order_id"));
		JsonObject notice = api.server.store.find("messages", "id", 1);
		// The read flag is written through a request, so the test waits for the stored notice to
		// change.
		StandIn.waitFor(() -> notice.get("is_read").getAsInt() == 1);
	}

	@Test
	public void aReloadAfterSigningInAgainListsEachMessageOnce() throws Exception {
		api.login(1);
		ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
		MessageActivity activity = controller.get();
		ListView list = (ListView) activity.findViewById(R.id.msg_listview);
		StandIn.waitFor(() -> list.getCount() > 2);

		// 回到消息页时重新取第一页：清空的行也从列表上消失；登录已过期，于是打开登录页
		YingmeiApplication.getInstance().setUserToken("expired");
		controller.pause().stop().restart().resume();
		// This is checked right after resume with no wait: the old rows must be cleared before any
		// reply arrives, leaving 2.
		assertEquals(2, list.getCount());
		StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

		// 登录成功后返回：onActivityResult 和 onResume 各取一次第一页
		controller.pause().stop();
		api.login(1);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		controller.restart().resume();
		// Four list requests are expected by now: the first load, the reload with the expired
		// token, and one each from onActivityResult and onResume.
		StandIn.waitFor(() -> api.server.store.calls.stream().filter("msg_list_get"::equals).count() == 4 && list.getCount() > 2);
		// This gives a late reply time to land and be posted to the main looper, so a duplicate
		// append would show up in the count.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		// 25 条消息的第一页，每条一次
		assertEquals(2 + 20, list.getCount());
	}

	private static int notices(ListView list) {
		int count = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof MessageModel)
				count++;
		return count;
	}
}
