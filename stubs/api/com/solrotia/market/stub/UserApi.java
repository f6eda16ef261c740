/*
 * Part of the API stand-in (see ApiServer): the user center's account info, the message total and
 * the saved picture and nickname.
 */
package com.solrotia.market.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class UserApi extends Api {

	/** Name, picture, VIP level and counts of the signed-in user; a guest gets empty counts. */
	public String userinfo_get(Call c) {
		JsonObject user = userOrNull(c);
		JsonObject data = new JsonObject();
		data.addProperty("order_wait_pay", 0);
		data.addProperty("cart_num", 0);
		if (user != null) {
			data.addProperty("username", user.has("nickname") ? user.get("nickname").getAsString() : user.get("username").getAsString());
			data.addProperty("user_image", user.has("user_image") ? user.get("user_image").getAsString() : "");
			data.addProperty("vip", user.get("vip").getAsInt());
			data.addProperty("vip_name", "V" + user.get("vip").getAsInt() + "会员");
			data.add("order_wait_pay", user.get("order_wait_pay"));
			data.add("cart_num", user.get("cart_num"));
		}
		return ok(data);
	}

	/** The user's unread messages ("messages", is_read 0). */
	public String get_message_total(Call c) {
		user(c);
		int total = 0;
		for (JsonElement e : store.list("messages")) {
			JsonObject m = e.getAsJsonObject();
			if (m.get("user_id").getAsLong() == c.userId() && (!m.has("is_read") || m.get("is_read").getAsInt() == 0))
				total++;
		}
		JsonObject data = new JsonObject();
		data.addProperty("total", total);
		return ok(data);
	}

	/** Stores the new picture and/or nickname on the account. */
	public String uploads_img_and_name(Call c) {
		JsonObject user = user(c);
		if (c.str("user_image") != null)
			user.addProperty("user_image", c.str("user_image"));
		if (c.str("nickname") != null)
			user.addProperty("nickname", c.str("nickname"));
		return ok(null);
	}
}
