/*
 * Part of the API stand-in (see ApiServer): the category tab (hot keywords, category banners),
 * keyword search with its per-user history, and a category's sub-categories and products.
 */
package com.solrotia.market.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class SearchApi extends Api {

	/** Hot keywords (search.json) and the top-level categories as banners. */
	public String get_search_category(Call c) {
		JsonArray cates = new JsonArray();
		for (JsonElement e : store.list("categories")) {
			JsonObject cate = e.getAsJsonObject();
			if (cate.get("pid").getAsInt() == 0) {
				JsonObject m = new JsonObject();
				m.add("cate_id", cate.get("cate_id"));
				m.add("title", cate.get("title"));
				m.add("image", cate.get("pic"));
				cates.add(m);
			}
		}
		JsonObject data = new JsonObject();
		data.add("all_search", store.list("hot_keywords"));
		data.add("cate_list", cates);
		return ok(data);
	}

	/** The signed-in user's past keywords, newest first, each once; none without a user. */
	public String get_search_history(Call c) {
		JsonObject user = userOrNull(c);
		JsonArray words = new JsonArray();
		JsonArray all = store.list("search_history");
		for (int i = all.size() - 1; user != null && i >= 0; i--) {
			JsonObject h = all.get(i).getAsJsonObject();
			if (h.get("user_id").getAsLong() == user.get("user_id").getAsLong() && !words.contains(h.get("keyword")))
				words.add(h.get("keyword"));
		}
		return ok(words);
	}

	/** Empties the signed-in user's search history (CommentUtilRequest "delete_history"). */
	public String delete_history(Call c) {
		long userId = user(c).get("user_id").getAsLong();
		JsonArray all = store.list("search_history");
		for (int i = all.size() - 1; i >= 0; i--)
			if (all.get(i).getAsJsonObject().get("user_id").getAsLong() == userId)
				all.remove(i);
		return ok(new JsonObject());
	}

	/** Products whose title holds the keyword, one page, with total_count; a signed-in search is remembered. */
	public String search_goods_by_keyword(Call c) {
		String keyword = c.str("keyword") == null ? "" : c.str("keyword").trim();
		JsonObject user = userOrNull(c);
		if (user != null && !keyword.isEmpty() && c.num("page_no", 1) == 1) {
			JsonObject h = new JsonObject();
			h.add("user_id", user.get("user_id"));
			h.addProperty("keyword", keyword);
			store.list("search_history").add(h);
		}
		JsonArray found = new JsonArray();
		for (JsonElement e : store.list("products"))
			if (e.getAsJsonObject().get("title").getAsString().contains(keyword))
				found.add(goods(e.getAsJsonObject()));
		return ok(productPage(found, c));
	}

	/** A category's title (activity_tip) and the sub-categories as tabs; the asked one, or the first, is checked. */
	public String get_goods_cate(Call c) {
		JsonObject cate = store.find("categories", "cate_id", c.num("cate_id", 0));
		if (cate == null)
			return fail(311, "没有这个分类");
		JsonObject top = cate.get("pid").getAsInt() == 0 ? cate : store.find("categories", "cate_id", cate.get("pid").getAsInt());
		JsonArray tabs = new JsonArray();
		for (JsonElement e : store.list("categories")) {
			JsonObject sub = e.getAsJsonObject();
			if (sub.get("pid").getAsInt() == top.get("cate_id").getAsInt()) {
				JsonObject tab = new JsonObject();
				tab.add("cate_id", sub.get("cate_id"));
				tab.add("title", sub.get("title"));
				boolean check = cate == top ? tabs.size() == 0 : sub == cate;
				tab.addProperty("is_check", check ? 1 : 0);
				tabs.add(tab);
			}
		}
		JsonObject data = new JsonObject();
		data.add("activity_tip", top.get("title"));
		data.add("category_list", tabs);
		return ok(data);
	}

	/** The products of a category (either level), one page, with total_count. */
	public String getGoodsByCategory(Call c) {
		int cateId = c.num("cate_id", 0);
		JsonArray found = new JsonArray();
		for (JsonElement e : store.list("products")) {
			JsonObject p = e.getAsJsonObject();
			if (p.get("cate_id").getAsInt() == cateId || p.get("cate1").getAsInt() == cateId)
				found.add(goods(p));
		}
		return ok(productPage(found, c));
	}

	/** A product as the result grids read it. */
	static JsonObject goods(JsonObject p) {
		JsonObject m = new JsonObject();
		m.add("goods_id", p.get("goods_id"));
		m.add("title", p.get("title"));
		m.add("image", p.get("image"));
		m.add("event_price", p.get("event_price"));
		return m;
	}

	private JsonObject productPage(JsonArray found, Call c) {
		JsonObject data = new JsonObject();
		data.add("productlist", page(found, c));
		data.addProperty("total_count", found.size());
		return data;
	}
}
