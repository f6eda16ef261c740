package com.solrotia.market.activity;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.solrotia.market.R;
import com.solrotia.market.StandIn;
import com.solrotia.market.model.MessageModel;
import com.solrotia.market.model.OrderGoodsBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
		StandIn.waitFor(() -> notices(list) == 3);

		ListAdapter adapter = list.getAdapter();
		int row = list.getHeaderViewsCount();
		MessageModel first = (MessageModel) adapter.getItem(row);
		assertEquals("退款进度", first.getTitle());
		adapter.getView(row, null, list).findViewById(R.id.message_re_two).performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(RefundOrderInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2001-1", ((OrderGoodsBean) next.getSerializableExtra("data")).getOrder_part_id());
		assertEquals("2001", next.getStringExtra("order_id"));
		JsonObject notice = api.server.store.find("messages", "id", 1);
		StandIn.waitFor(() -> notice.get("is_read").getAsInt() == 1);
	}

	private static int notices(ListView list) {
		int count = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof MessageModel)
				count++;
		return count;
	}
}
