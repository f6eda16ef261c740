/*
 * Part of the API stand-in (see ApiServer): the newest app version and the user's favourites.
 */
package com.solrotia.market.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class SettingsApi extends Api {

	/** The newest version code, its name and its download link, from "app_version". */
	public String updateApp(Call c) throws Exception {
		return ok(store.data.getAsJsonObject("app_version").deepCopy());
	}

	/** The products the user collected (the "favorites" fav_operate writes), newest first, one page. */
	public String get_collect_list(Call c) {
		long userId = user(c).get("user_id").getAsLong();
		JsonArray goods = new JsonArray();
		for (JsonElement e : store.list("favorites")) {
			JsonObject p = store.product(e.getAsJsonObject().get("goods_id").getAsInt());
			if (e.getAsJsonObject().get("user_id").getAsLong() == userId && p != null)
				goods.add(p);
		}
		JsonArray newest = new JsonArray();
		for (int i = goods.size() - 1; i >= 0; i--)
			newest.add(SearchApi.goods(goods.get(i).getAsJsonObject()));
		JsonObject data = new JsonObject();
		data.add("goods_list", page(newest, c));
		data.addProperty("total_count", newest.size());
		data.addProperty("empty_name", "还没有收藏的宝贝");
		return ok(data);
	}
}
