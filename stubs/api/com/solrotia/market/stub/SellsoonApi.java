/*
 * Part of the API stand-in (see ApiServer): coming-soon brand sales per menu and their subscriptions,
 * kept per device (device_token), as the list asks by device alone.
 */
package com.solrotia.market.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class SellsoonApi extends Api {

	/** The menu's sections, each with its brands and whether this device subscribed to them. */
	public String sellsoonlist_data_get(Call c) throws Exception {
		JsonArray sections = new JsonArray();
		for (JsonElement e : store.list("sellsoon_sections")) {
			JsonObject section = e.getAsJsonObject();
			if (section.get("menu_id").getAsInt() != c.num("menu_id", 0))
				continue;
			JsonArray brands = new JsonArray();
			for (JsonElement id : section.getAsJsonArray("brands")) {
				JsonObject brand = store.find("sellsoon_brands", "brand_id", id.getAsInt()).deepCopy();
				brand.addProperty("is_subscribe", subscription(id.getAsInt(), c.str("device_token")) != null ? 1 : 0);
				brands.add(brand);
			}
			JsonObject out = new JsonObject();
			out.addProperty("title", section.get("title").getAsString());
			out.addProperty("title_tip", section.get("title_tip").getAsString());
			out.add("sellsoonbrands", brands);
			sections.add(out);
		}
		JsonObject data = new JsonObject();
		data.add("sellsoonsections", sections);
		return ok(data);
	}

	/** type "add" subscribes the device (noting the user) to the brand, "delete" removes that. */
	public String subscribe_post(Call c) throws Exception {
		JsonObject user = userOrNull(c);
		int brandId = c.num("brand_id", 0);
		if (store.find("sellsoon_brands", "brand_id", brandId) == null)
			return fail(-1, "品牌不存在");
		JsonObject found = subscription(brandId, c.str("device_token"));
		if ("add".equals(c.str("type")) && found == null) {
			JsonObject sub = new JsonObject();
			sub.addProperty("brand_id", brandId);
			sub.addProperty("device_token", c.str("device_token"));
			sub.addProperty("user_id", user == null ? 0 : user.get("user_id").getAsLong());
			store.list("subscriptions").add(sub);
		} else if ("delete".equals(c.str("type"))) {
			while (found != null) {
				store.list("subscriptions").remove(found);
				found = subscription(brandId, c.str("device_token"));
			}
		}
		JsonObject data = new JsonObject();
		data.addProperty("result", true);
		return ok(data);
	}

	private JsonObject subscription(int brandId, String deviceToken) {
		for (JsonElement e : store.list("subscriptions")) {
			JsonObject sub = e.getAsJsonObject();
			if (sub.get("brand_id").getAsInt() == brandId && sub.get("device_token").getAsString().equals(deviceToken))
				return sub;
		}
		return null;
	}
}
