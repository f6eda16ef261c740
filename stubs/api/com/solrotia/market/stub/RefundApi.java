/*
 * Part of the API stand-in (see ApiServer): returns and refunds per order part. A refund's state moves
 * on as each step is sent: 1 under review (goods not received), 2 waiting for the parcel (goods
 * received; the stand-in seller agrees at once), 3 parcel on its way back (tracking number sent).
 * Also the return of a whole order ("order_returns") and the courier list.
 */
package com.solrotia.market.stub;

import com.google.gson.JsonObject;

public class RefundApi extends Api {
	static final String[] STATES = {"", "退款审核中", "商家已同意，请寄回商品", "商品寄回中，等待商家收货", "退款完成"};

	/** The refund form's data for one part, by whether the goods arrived (refund_express_status 1/2). */
	public String get_transition_detail(Call c) {
		JsonObject user = user(c);
		JsonObject part = part(c, user);
		if (part == null)
			return fail(309, "该订单不能退款");
		JsonObject refund = store.find("refunds", "order_part_id", part.get("order_part_id").getAsString());
		if (refund != null && refund.get("state").getAsInt() >= 2)
			return fail(1, "该商品已在退款中");
		String status = String.valueOf(c.num("refund_express_status", 1));
		JsonObject data = new JsonObject();
		data.add("max_quantity", part.get("quantity"));
		data.addProperty("refund_amount", amount(part, part.get("quantity").getAsInt()));
		data.add("user_realname", user.get("nickname"));
		data.add("user_mobile", user.get("username"));
		data.add("reason_list", store.data.getAsJsonObject("refund_reasons").get(status));
		return ok(data);
	}

	/** A part's refund and its state: 308 when none was applied for, 309 when it isn't the user's. */
	public String get_refund_order_info(Call c) {
		JsonObject part = part(c, user(c));
		if (part == null)
			return fail(309, "该订单不能退款");
		JsonObject refund = store.find("refunds", "order_part_id", part.get("order_part_id").getAsString());
		if (refund == null)
			return fail(308, "未申请退款");
		JsonObject data = refund.deepCopy();
		data.addProperty("state_text", STATES[refund.get("state").getAsInt()]);
		data.addProperty("refund_reason_text", reasonText(refund));
		data.add("goods", part);
		return ok(data);
	}

	/** Applies for a refund of a part (again, while the goods are not on their way back). */
	public String user_apply_refund(Call c) {
		JsonObject user = user(c);
		JsonObject part = part(c, user);
		if (part == null)
			return fail(309, "该订单不能退款");
		int quantity = c.num("refund_quantity", 0);
		if (quantity < 1 || quantity > part.get("quantity").getAsInt())
			return fail(1, "退款数量不正确");
		if (c.num("refund_reason", 0) == 0 || isEmpty(c.str("user_realname")) || isEmpty(c.str("user_mobile")))
			return fail(1, "请填写完整的退款信息");
		JsonObject refund = store.find("refunds", "order_part_id", part.get("order_part_id").getAsString());
		if (refund != null && refund.get("state").getAsInt() >= 2)
			return fail(1, "该商品已在退款中");
		if (refund == null) {
			refund = new JsonObject();
			refund.add("order_part_id", part.get("order_part_id"));
			refund.add("user_id", user.get("user_id"));
			store.list("refunds").add(refund);
		}
		int status = c.num("refund_express_status", 1);
		refund.addProperty("state", status == 1 ? 2 : 1);
		refund.addProperty("refund_quantity", quantity);
		refund.addProperty("refund_amount", amount(part, quantity));
		refund.addProperty("refund_express_status", status);
		refund.addProperty("refund_reason", c.num("refund_reason", 0));
		refund.addProperty("refund_reason2", c.num("refund_reason2", 0));
		refund.addProperty("user_realname", c.str("user_realname"));
		refund.addProperty("user_mobile", c.str("user_mobile"));
		refund.addProperty("refund_comment", c.str("refund_comment") == null ? "" : c.str("refund_comment"));
		refund.add("images", c.params.has("images") ? c.params.get("images") : new com.google.gson.JsonArray());
		return ok(null);
	}

	/** The couriers a return can be sent with. */
	public String get_express_list(Call c) {
		JsonObject data = new JsonObject();
		data.add("express_list", store.list("express_companies"));
		return ok(data);
	}

	/** Records the tracking number of a returned parcel; the refund moves on to state 3. */
	public String upload_express_info(Call c) {
		JsonObject part = part(c, user(c));
		JsonObject refund = part == null ? null : store.find("refunds", "order_part_id", part.get("order_part_id").getAsString());
		if (refund == null || refund.get("state").getAsInt() != 2)
			return fail(1, "该退款无需寄回商品");
		JsonObject express = store.find("express_companies", "express_id", c.num("express_id", 0));
		if (express == null || isEmpty(c.str("express_num")))
			return fail(1, "请填写快递公司和单号");
		refund.add("express_name", express.get("express_name"));
		refund.addProperty("express_num", c.str("express_num"));
		refund.addProperty("state", 3);
		return ok(null);
	}

	/** Returns a whole order: courier, tracking number, contact and reason. */
	public String order_return_request(Call c) {
		JsonObject user = user(c);
		JsonObject part = store.find("order_parts", "order_id", c.str("order_id"));
		if (part == null || part.get("user_id").getAsLong() != user.get("user_id").getAsLong())
			return fail(302, "该订单不存在");
		for (String key : new String[] {"out_express_name", "logistics", "contact", "reason"})
			if (isEmpty(c.str(key)))
				return fail(1, "请填写完整的退货信息");
		JsonObject ret = new JsonObject();
		ret.add("order_id", part.get("order_id"));
		ret.add("user_id", user.get("user_id"));
		for (String key : new String[] {"out_express_name", "logistics", "contact", "reason"})
			ret.addProperty(key, c.str(key));
		store.list("order_returns").add(ret);
		JsonObject data = new JsonObject();
		data.addProperty("result", true);
		return ok(data);
	}

	/** The user's order part named by order_part_id, or null. */
	private JsonObject part(Call c, JsonObject user) {
		JsonObject part = store.find("order_parts", "order_part_id", c.str("order_part_id"));
		return part == null || part.get("user_id").getAsLong() != user.get("user_id").getAsLong() ? null : part;
	}

	private static String amount(JsonObject part, int quantity) {
		return String.format("%.2f", Double.parseDouble(part.get("price").getAsString()) * quantity);
	}

	private String reasonText(JsonObject refund) {
		StringBuilder text = new StringBuilder();
		for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : store.data.getAsJsonObject("refund_reasons").entrySet())
			for (com.google.gson.JsonElement r : e.getValue().getAsJsonArray()) {
				JsonObject reason = r.getAsJsonObject();
				if (reason.get("reason_id").getAsInt() == refund.get("refund_reason").getAsInt()) {
					text.append(reason.get("title").getAsString());
					if (reason.has("son"))
						for (com.google.gson.JsonElement s : reason.getAsJsonArray("son"))
							if (s.getAsJsonObject().get("reason_id").getAsInt() == refund.get("refund_reason2").getAsInt())
								text.append(" - ").append(s.getAsJsonObject().get("title").getAsString());
				}
			}
		return text.toString();
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}
}
