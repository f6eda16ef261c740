/*
 * Part of the API stand-in (see ApiServer): the user's coupons ("vouchers" in user.json, used 0/1).
 */
package com.solrotia.market.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

public class TicketApi extends Api {

	private JsonArray vouchers(Call c) {
		user(c);
		JsonArray out = new JsonArray();
		for (JsonElement e : store.list("vouchers"))
			if (e.getAsJsonObject().get("user_id").getAsLong() == c.userId())
				out.add(e);
		return out;
	}

	/** type 0: the unused ones, 1: the used ones. */
	public String get_user_coupon(Call c) {
		JsonArray list = new JsonArray();
		for (JsonElement e : vouchers(c))
			if (e.getAsJsonObject().get("used").getAsInt() == c.num("type", 0))
				list.add(e);
		JsonObject data = new JsonObject();
		data.add("voucher_list", list);
		return ok(data);
	}

	/** All of them, with the counts: valid (unused), will_invalid (unused, ending within 7 days), invalid (used). */
	public String coupon_get(Call c) {
		JsonArray list = vouchers(c);
		int valid = 0, willInvalid = 0;
		for (JsonElement e : list) {
			JsonObject v = e.getAsJsonObject();
			if (v.get("used").getAsInt() == 0) {
				valid++;
				if (LocalDate.parse(v.get("end_time").getAsString()).isBefore(LocalDate.now().plusDays(7)))
					willInvalid++;
			}
		}
		JsonObject data = new JsonObject();
		data.addProperty("valid", valid);
		data.addProperty("will_invalid", willInvalid);
		data.addProperty("invalid", list.size() - valid);
		data.add("coupon_list", list);
		return ok(data);
	}
}
