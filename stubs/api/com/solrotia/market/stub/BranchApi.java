/*
 * Part of the API stand-in (see ApiServer): the category picker and the product lists the branch
 * screens show (a category or keyword, top and activity goods, the sale list, a campaign page).
 */
package com.solrotia.market.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class BranchApi extends Api {

	/** The first-level categories, each with its children in cate_son. */
	public String get_category_list(Call c) {
		JsonArray list = new JsonArray();
		for (JsonElement e : store.list("categories")) {
			JsonObject cate = e.getAsJsonObject();
			if (cate.get("pid").getAsInt() != 0)
				continue;
			JsonObject bean = new JsonObject();
			bean.add("cate_id", cate.get("cate_id"));
			bean.add("title", cate.get("title"));
			bean.add("pid", cate.get("pid"));
			bean.addProperty("flag", 0);
			JsonArray sons = new JsonArray();
			for (JsonElement s : store.list("categories"))
				if (s.getAsJsonObject().get("pid").getAsInt() == cate.get("cate_id").getAsInt())
					sons.add(s);
			bean.add("cate_son", sons);
			list.add(bean);
		}
		JsonObject data = new JsonObject();
		data.add("cate_list", list);
		return ok(data);
	}

	/** The products of a category (with its sibling categories as tabs), or else those whose title holds the word. */
	public String get_channel_by_id(Call c) {
		String id = c.str("cate_id");
		JsonObject cate = id == null ? null : store.find("categories", "cate_id", id);
		List<JsonObject> products = new ArrayList<JsonObject>();
		JsonArray tabs = new JsonArray();
		if (cate != null) {
			products = ofCategory(id);
			for (JsonElement e : store.list("categories")) {
				JsonObject s = e.getAsJsonObject();
				if (s.get("pid").getAsInt() == cate.get("pid").getAsInt()) {
					JsonObject tab = new JsonObject();
					tab.addProperty("type", 3);
					tab.addProperty("key", s.get("cate_id").getAsString());
					tab.add("title", s.get("title"));
					tabs.add(tab);
				}
			}
		} else {
			for (JsonElement e : store.list("products"))
				if (id != null && e.getAsJsonObject().get("title").getAsString().contains(id))
					products.add(e.getAsJsonObject());
		}
		JsonObject data = list(products, c);
		data.add("category_list", tabs);
		return ok(data);
	}

	/** A category's products, most liked first. */
	public String get_top_goods(Call c) {
		List<JsonObject> products = ofCategory(c.str("id"));
		products.sort(Comparator.comparingInt((JsonObject p) -> -p.get("fav_num").getAsInt()));
		return ok(list(products, c));
	}

	/** An activity's goods: the category's products, deepest discount first. */
	public String get_active_goods(Call c) {
		List<JsonObject> products = ofCategory(c.str("id"));
		products.sort(Comparator.comparingDouble(BranchApi::discount));
		return ok(list(products, c));
	}

	/** The sale list: every product sold under its market price, deepest discount first. */
	public String get_special_list(Call c) {
		List<JsonObject> products = new ArrayList<JsonObject>();
		for (JsonElement e : store.list("products"))
			if (discount(e.getAsJsonObject()) < 1)
				products.add(e.getAsJsonObject());
		products.sort(Comparator.comparingDouble(BranchApi::discount));
		return ok(list(products, c));
	}

	/** A campaign page: the products of the campaign product's first-level category, under that category's name. */
	public String get_activity_page(Call c) {
		JsonObject product = store.product(c.num("campaign_id", 0));
		if (product == null)
			return fail(311, "专场不存在");
		String cate1 = product.get("cate1").getAsString();
		JsonObject data = list(ofCategory(cate1), c);
		data.addProperty("productlist_name", store.find("categories", "cate_id", cate1).get("title").getAsString() + "专场");
		return ok(data);
	}

	/** The products of a category or of its children; every product when there is no id. */
	private List<JsonObject> ofCategory(String id) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : store.list("products")) {
			JsonObject p = e.getAsJsonObject();
			if (id == null || id.isEmpty() || "0".equals(id) || p.get("cate_id").getAsString().equals(id)
					|| p.get("cate1").getAsString().equals(id))
				out.add(p);
		}
		return out;
	}

	private static double discount(JsonObject p) {
		return p.get("event_price").getAsDouble() / p.get("market_price").getAsDouble();
	}

	/** One page of feed cards with the total count. */
	private JsonObject list(List<JsonObject> products, Call c) {
		JsonArray all = new JsonArray();
		for (JsonObject p : products)
			all.add(p);
		JsonObject data = new JsonObject();
		data.add("productlist", HomeApi.cards(store, page(all, c), userOrNull(c)));
		data.addProperty("total_count", all.size());
		return data;
	}
}
