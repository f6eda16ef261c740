/*
 * Part of the API stand-in (see ApiServer): the baby profile ("babies", one per user; its address is
 * the id of a district in the app's city list, src/main/assets/city.txt) and the user's delivery addresses.
 */
package com.solrotia.market.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class BabyApi extends Api {

	/** The user's baby profile, with the names of its city; empty fields before the first save. */
	public String baby_info_get(Call c) throws Exception {
		long userId = user(c).get("user_id").getAsLong();
		JsonObject baby = store.find("babies", "user_id", userId);
		JsonObject out = new JsonObject();
		for (String key : new String[] {"baby_name", "baby_birthday_at", "mother_birthday_at", "address"})
			out.addProperty(key, baby == null ? "" : baby.get(key).getAsString());
		out.addProperty("baby_sex", baby == null ? 0 : baby.get("baby_sex").getAsInt());
		String[] area = area(out.get("address").getAsString());
		out.addProperty("province", area == null ? "" : area[1]);
		out.addProperty("city", area == null ? "" : area[2]);
		out.addProperty("area", area == null ? "" : area[3]);
		JsonObject data = new JsonObject();
		data.add("data", out);
		return ok(data);
	}

	/** Saves the user's baby profile. */
	public String baby_info_save(Call c) throws Exception {
		long userId = user(c).get("user_id").getAsLong();
		if (isEmpty(c.str("baby_name")))
			return fail(1, "请输入宝宝小名");
		if (c.num("baby_sex", 0) != 1 && c.num("baby_sex", 0) != 2)
			return fail(1, "请选择宝宝性别");
		if (area(c.str("address")) == null)
			return fail(1, "请选择所在城市");
		JsonObject baby = store.find("babies", "user_id", userId);
		if (baby == null) {
			baby = new JsonObject();
			baby.addProperty("user_id", userId);
			store.list("babies").add(baby);
		}
		for (String key : new String[] {"baby_name", "baby_birthday_at", "mother_birthday_at", "address"})
			baby.addProperty(key, c.str(key) == null ? "" : c.str(key));
		baby.addProperty("baby_sex", c.num("baby_sex", 0));
		return ok(null);
	}

	/** The line of the app's city list for a district id: id, province, city, district. */
	private static String[] area(String id) throws Exception {
		File file = new File(System.getProperty("stubs.dir", "stubs/api"), "../../src/main/assets/city.txt");
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			String[] area = line.trim().split(" ");
			if (area[0].equals(id))
				return area;
		}
		return null;
	}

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
