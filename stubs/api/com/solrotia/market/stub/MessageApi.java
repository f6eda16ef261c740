/*
 * Part of the API stand-in (see ApiServer): the user's notices (refund and parcel news, "messages",
 * is_read 0 while unread), the paged message list ("chat_messages") and a parcel's tracking.
 */
package com.solrotia.market.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class MessageApi extends Api {

	/** The user's notices, newest first, each with its order goods; type "" gives all. */
	public String notice_list_get(Call c) {
		long userId = user(c).get("user_id").getAsLong();
		String type = c.str("type");
		JsonArray list = new JsonArray();
		for (JsonElement e : store.list("messages")) {
			JsonObject m = e.getAsJsonObject();
			if (m.get("user_id").getAsLong() != userId || (type != null && !type.isEmpty() && !type.equals(m.get("type").getAsString())))
				continue;
			JsonObject out = m.deepCopy();
			out.addProperty("total", m.get("is_read").getAsInt() == 0 ? 1 : 0);
			out.add("goods", goods(m.get("order_part_id").getAsString()));
			list.add(out);
		}
		sortDesc(list, "new_time");
		JsonObject data = new JsonObject();
		data.add("notice_list", list);
		return ok(data);
	}

	/** Marks one of the user's notices read. */
	public String update_view_type(Call c) {
		long userId = user(c).get("user_id").getAsLong();
		JsonObject m = store.find("messages", "id", c.num("id", 0));
		if (m == null || m.get("user_id").getAsLong() != userId)
			return fail(1, "通知不存在");
		m.addProperty("is_read", 1);
		return ok(null);
	}

	/** The user's messages, newest first, one page at a time. */
	public String msg_list_get(Call c) {
		long userId = user(c).get("user_id").getAsLong();
		JsonArray all = new JsonArray();
		for (JsonElement e : store.list("chat_messages"))
			if (e.getAsJsonObject().get("user_id").getAsLong() == userId)
				all.add(e);
		sortDesc(all, "time");
		JsonObject data = new JsonObject();
		data.add("msg_list", page(all, c));
		data.addProperty("total_count", all.size());
		return ok(data);
	}

	/** The parcel of one goods of the user's order. */
	public String get_express_info(Call c) {
		long userId = user(c).get("user_id").getAsLong();
		for (JsonElement e : store.list("order_parts")) {
			JsonObject part = e.getAsJsonObject();
			if (part.get("user_id").getAsLong() == userId && part.get("order_id").getAsString().equals(c.str("order_id"))
					&& part.get("goods_id").getAsInt() == c.num("goods_id", 0)) {
				JsonObject data = new JsonObject();
				data.add("goods_title", part.get("title"));
				data.add("express_name", part.get("express_name"));
				data.add("express_num", part.get("express_num"));
				data.add("traces", part.get("traces"));
				return ok(data);
			}
		}
		return fail(302, "该订单不存在");
	}

	/** The goods of an order part as the app's OrderGoodsBean reads it. */
	private JsonObject goods(String orderPartId) {
		JsonObject part = store.find("order_parts", "order_part_id", orderPartId);
		JsonObject goods = new JsonObject();
		for (String key : new String[] {"order_id", "order_part_id", "goods_id", "title", "image", "price", "quantity"})
			goods.add(key, part.get(key));
		return goods;
	}

	private static void sortDesc(JsonArray list, String field) {
		java.util.List<JsonElement> items = new java.util.ArrayList<JsonElement>();
		list.forEach(items::add);
		items.sort((a, b) -> b.getAsJsonObject().get(field).getAsString().compareTo(a.getAsJsonObject().get(field).getAsString()));
		while (list.size() > 0)
			list.remove(0);
		items.forEach(list::add);
	}
}
