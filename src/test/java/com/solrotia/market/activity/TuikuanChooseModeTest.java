/*
 * Follows a refund for one order line through three screens. The choice screen loads refund info
 * and, after "received" is chosen, starts RefundActivity with that info. The refund form then
 * records a refund of 2 of the allowed 3, and the info screen sends the courier and tracking
 * number for the parcel and shows the new state.
 */
package com.solrotia.market.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solrotia.market.R;
import com.solrotia.market.StandIn;
import com.solrotia.market.model.OrderGoodsBean;
import com.solrotia.market.model.OrderRefundBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TuikuanChooseModeTest {
	@Rule
	public StandIn api = new StandIn();

	@Test
	public void refundIsAppliedForAndTheReturnParcelRecorded() throws Exception {
		api.login(1);
		// Gson reads this leniently, so unquoted keys and single quotes parse.
		OrderGoodsBean goods = new Gson().fromJson("{order_id:'2002',order_part_id:'2002-1',goods_id:1005,title:'新款牛肉干 1件装'}",
				OrderGoodsBean.class);
		TuikuanChooseMode choose = Robolectric.buildActivity(TuikuanChooseMode.class,
				new Intent().putExtra("data", goods).putExtra("order_id", "2002")).setup().get();
		// Waits until the refund info request reached the server before choosing, so the choice
		// can use it.
		StandIn.waitFor(() -> api.server.store.calls.contains("get_refund_order_info"));
		choose.findViewById(R.id.rl_shouhuo_true).performClick();
		Intent[] next = new Intent[1];
		StandIn.waitFor(() -> (next[0] = shadowOf(choose).getNextStartedActivity()) != null);
		assertEquals(RefundActivity.class.getName(), next[0].getComponent().getClassName());
		// The allowed maximum of 3 is taken from the loaded refund info and passed as lastData.
		assertEquals(3, ((OrderRefundBean) next[0].getSerializableExtra("lastData")).getMax_quantity());

		RefundActivity refund = Robolectric.buildActivity(RefundActivity.class, next[0]).setup().get();
		((EditText) refund.findViewById(R.id.refund_quantity)).setText("2");
		refund.findViewById(R.id.refund_submit).performClick();
		StandIn.waitFor(refund::isFinishing);
		assertEquals(refund.getString(R.string.refund_apply_success), ShadowToast.getTextOfLatestToast());
		JsonObject record = api.server.store.find("refunds", "order_part_id", "2002-1");
		// The refund record for order part 2002-1 ends in state 2 with quantity 2.
		assertEquals(2, record.get("state").getAsInt());
		assertEquals(2, record.get("refund_quantity").getAsInt());

		RefundOrderInfoActivity info = Robolectric.buildActivity(RefundOrderInfoActivity.class,
				new Intent().putExtra("data", goods).putExtra("order_id", "2002")).setup().get();
		Spinner couriers = (Spinner) info.findViewById(R.id.refund_express_spinner);
		// Couriers load asynchronously; submitting before would have none selected.
		StandIn.waitFor(() -> couriers.getCount() > 0);
		((EditText) info.findViewById(R.id.refund_express_num)).setText("YT123456");
		info.findViewById(R.id.refund_express_submit).performClick();
		TextView state = info.findViewById(R.id.refund_state);
		// The state text changes only after the reply, and the detail must name the courier left
		// selected together with the tracking number.
		StandIn.waitFor(() -> "商品寄回中，等待商家收货".equals(state.getText().toString()));
		assertEquals(info.getString(R.string.refund_express_success), ShadowToast.getTextOfLatestToast());
		assertTrue(((TextView) info.findViewById(R.id.refund_detail)).getText().toString().contains("顺丰速运 YT123456"));
	}
}
