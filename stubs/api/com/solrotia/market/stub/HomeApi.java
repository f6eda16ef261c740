/*
 * Part of the API stand-in (see ApiServer): the home feed. The header lists come from home.json,
 * the products from the shared catalogue, with their comments and the caller's favourites.
 */
package com.solrotia.market.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class HomeApi extends Api {

	/** One page of the feed; page 1 also carries the header lists unless the caller's secret still matches them. */
	public String homelist_data_get(Call c) throws Exception {
		JsonObject user = userOrNull(c);
		JsonObject head = store.data.getAsJsonObject("home");
		String secret = ApiServer.md5(head.toString());
		JsonObject data = c.num("page_no", 1) == 1 && !secret.equals(c.str("app_cache_secret")) ? head.deepCopy()
				: new JsonObject();
		JsonArray all = store.list("products");
		data.add("productlist", cards(store, page(all, c), user));
		data.addProperty("total_count", all.size());
		data.addProperty("app_cache_secret", secret);
		return ok(data);
	}

	/** Feed cards of the given products: comment count, the first two comments, and is_collect for the user. */
	static JsonArray cards(Store store, JsonArray products, JsonObject user) {
		JsonArray out = new JsonArray();
		for (JsonElement e : products) {
			JsonObject p = e.getAsJsonObject();
			int id = p.get("goods_id").getAsInt();
			JsonObject card = new JsonObject();
			for (String key : new String[] {"goods_id", "product_name", "pic", "event_price", "click_url", "open_iid"})
				card.add(key, p.get(key));
			JsonArray evaluates = new JsonArray();
			int count = 0;
			for (JsonElement ce : store.list("comments")) {
				JsonObject comment = ce.getAsJsonObject();
				if (comment.get("goods_id").getAsInt() != id)
					continue;
				if (count++ < 2) {
					JsonObject evaluate = new JsonObject();
					evaluate.add("nickname", comment.get("nickname"));
					evaluate.add("content", comment.get("content"));
					JsonObject writer = store.user(comment.get("user_id").getAsLong());
					if (writer != null)
						evaluate.add("avatar", writer.get("user_image"));
					evaluates.add(evaluate);
				}
			}
			card.add("evaluate_list", evaluates);
			card.addProperty("evaluate_count", count);
			card.addProperty("is_collect", user != null && isFavorite(store, user.get("user_id").getAsLong(), id) ? 1 : 0);
			out.add(card);
		}
		return out;
	}

	static boolean isFavorite(Store store, long userId, int goodsId) {
		for (JsonElement e : store.list("favorites")) {
			JsonObject f = e.getAsJsonObject();
			if (f.get("user_id").getAsLong() == userId && f.get("goods_id").getAsInt() == goodsId)
				return true;
		}
		return false;
	}
}
