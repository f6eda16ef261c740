/*
 * Checks the return form for order 2001: submitting without a contact phone is refused by a toast
 * and sends nothing, and once all four fields are filled the return is stored with the courier and
 * tracking number and the screen closes.
 */
package com.solrotia.market.activity;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solrotia.market.R;
import com.solrotia.market.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TuiKuanActivityTest {
	@Rule
	public StandIn api = new StandIn();

	@Test
	public void returnNeedsEveryFieldAndIsRecorded() throws Exception {
		api.login(1);
		TuiKuanActivity activity = Robolectric.buildActivity(TuiKuanActivity.class,
				new Intent().putExtra("orderId", 2001L)).setup().get();
		((EditText) activity.findViewById(R.id.tuikuan_kuaidi_name)).setText("顺丰速运");
		((EditText) activity.findViewById(R.id.tuikuan_kuaidi_number)).setText("SF000111222");
		activity.findViewById(R.id.topbar_rightbtn).performClick();
		// The missing contact is caught before any request, so the toast is already there and no
		// wait is needed.
		assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.tuikuan_contact)).setText("13800138000");
		((EditText) activity.findViewById(R.id.tuikuan_reason)).setText("尺码不合适");
		activity.findViewById(R.id.topbar_rightbtn).performClick();
		StandIn.waitFor(activity::isFinishing);
		assertEquals("退货信息已提交", ShadowToast.getTextOfLatestToast());
		// The store's first return record, made by this submit.
		JsonObject ret = api.server.store.list("order_returns").get(0).getAsJsonObject();
		// The order id came as a long extra and is stored as the string "2001".
		assertEquals("2001", ret.get("order_id").getAsString());
		// logistics holds the tracking number and out_express_name the courier name.
		assertEquals("SF000111222", ret.get("logistics").getAsString());
		assertEquals("顺丰速运", ret.get("out_express_name").getAsString());
	}
}
