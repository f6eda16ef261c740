/*
 * Drives WXEntryActivity with an order id extra, once for an id the server store does not hold and
 * once for one it does, and checks what reaches WXAPIFactory.lastReq. The unknown id must raise
 * the not-found toast and leave lastReq null. The known id must produce a PayReq whose fields
 * match the order's stored prepay object field by field.
 */
package com.solrotia.market.activity;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.solrotia.market.StandIn;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
	@Rule
	public StandIn api = new StandIn();

	@Test
	public void prepayOfKnownOrderReachesWeChatUnknownOrderShowsError() throws Exception {
		api.login(1);
		// lastReq is a static field, so it is cleared first; otherwise the null check below could
		// see a request left by an earlier test.
		WXAPIFactory.lastReq = null;
		Intent unknown = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("orderId", 9999L);
		Robolectric.buildActivity(WXEntryActivity.class, unknown).setup();
		StandIn.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(WXAPIFactory.lastReq);

		Intent known = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("orderId", 1001L);
		Robolectric.buildActivity(WXEntryActivity.class, known).setup();
		StandIn.waitFor(() -> WXAPIFactory.lastReq != null);
		PayReq req = (PayReq) WXAPIFactory.lastReq;
		// The expected values are read back from the store's order 1001, so the comparison follows
		// whatever prepay data that order holds.
		JsonObject prepay = api.server.store.find("orders", "order_id", 1001).getAsJsonObject("prepay");
		assertEquals(prepay.get("partnerid").getAsString(), req.partnerId);
		assertEquals(prepay.get("prepayid").getAsString(), req.prepayId);
		assertEquals(prepay.get("noncestr").getAsString(), req.nonceStr);
		assertEquals(prepay.get("timestamp").getAsString(), req.timeStamp);
		assertEquals(prepay.get("sign").getAsString(), req.sign);
		// packageValue is the one field not taken from the prepay object; it is compared against a
		// fixed value.
		assertEquals("Sign=WXPay", req.packageValue);
	}
}
