/*
 * Part of the API stand-in (see ApiServer): the baby profile and the user's delivery addresses.
 */
package com.solrotia.market.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class BabyApi extends Api {

	/** The signed-in user's addresses. */
	public String address_list_get(Call c) {
		long userId = user(c).get("user_id").getAsLong();
		JsonArray list = new JsonArray();
		for (JsonElement e : store.list("addresses"))
			if (e.getAsJsonObject().get("user_id").getAsLong() == userId)
				list.add(e);
		JsonObject data = new JsonObject();
		data.add("address_list", list);
		return ok(data);
	}

	/** Adds an address for the signed-in user. */
	public String address_add(Call c) {
		long userId = user(c).get("user_id").getAsLong();
		if (isEmpty(c.str("consignee")) || isEmpty(c.str("mobile")) || isEmpty(c.str("address")))
			return fail(1, "请填写完整的收货地址");
		JsonObject address = new JsonObject();
		address.addProperty("address_id", store.nextId("addresses", "address_id"));
		address.addProperty("user_id", userId);
		address.addProperty("consignee", c.str("consignee"));
		address.addProperty("mobile", c.str("mobile"));
		address.addProperty("address", c.str("address"));
		store.list("addresses").add(address);
		JsonObject data = new JsonObject();
		data.addProperty("address_id", address.get("address_id").getAsLong());
		data.addProperty("result", true);
		return ok(data);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}
}
