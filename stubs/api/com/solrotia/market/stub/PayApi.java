/*
 * Part of the API stand-in (see ApiServer): WeChat Pay's prepay for an order. No payment service is
 * reached; the prepay record is made from the order's id and amount and kept on the order.
 */
package com.solrotia.market.stub;

import com.google.gson.JsonObject;

public class PayApi extends Api {

	public String weixinpay_prepay(Call c) throws Exception {
		user(c);
		JsonObject order = store.find("orders", "order_id", c.str("order_id"));
		if (order == null)
			return fail(1, "订单不存在");
		String id = order.get("order_id").getAsString();
		String amount = order.get("amount").getAsString();
		JsonObject data = new JsonObject();
		data.addProperty("partnerid", "stand-in");
		data.addProperty("prepayid", "wx" + ApiServer.md5("prepay" + id + amount).substring(0, 24));
		data.addProperty("noncestr", ApiServer.md5(id + amount + System.nanoTime()).substring(0, 16));
		data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		// Signs prepayid, noncestr and timestamp alone, with no key, whereas WeChat Pay's app sign
		// covers every parameter plus the merchant key.
		data.addProperty("sign", ApiServer.md5(data.get("prepayid").getAsString() + data.get("noncestr").getAsString()
				+ data.get("timestamp").getAsString()).toUpperCase());
		order.add("prepay", data.deepCopy());
		return ok(data);
	}
}
