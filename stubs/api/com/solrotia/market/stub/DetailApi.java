/*
 * Part of the API stand-in (see ApiServer): product detail with its comments, adding a comment or a
 * reply, and the favourite toggle. Writes the shared lists "footmarks", "comments" and "favorites".
 */
package com.solrotia.market.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class DetailApi extends Api {

	/** The product, its pictures and a page of its comments (newest first); a signed-in view leaves a footmark. */
	public String get_goods_detail(Call c) {
		int goodsId = c.num("goods_id", 0);
		JsonObject p = store.product(goodsId);
		if (p == null)
			return fail(311, "商品不存在");
		JsonObject user = userOrNull(c);
		JsonObject info = new JsonObject();
		info.addProperty("product_id", goodsId);
		for (String f : new String[] {"title", "detail", "sales_price", "market_price", "event_price", "click_url",
				"share_url", "share_title", "share_content", "image", "open_iid", "shop_type", "country", "cate1", "pid"})
			if (p.has(f))
				info.add(f, p.get(f));
		info.add("share_img", p.get("image"));
		info.add("images", p.get("images"));
		info.add("big_images", p.get("images"));
		info.addProperty("collection_count", collectCount(p));
		info.addProperty("is_collect", user != null && favorite(user, goodsId) != null ? 1 : 0);
		if (user != null)
			footmark(user, goodsId, c.num("type", 0));

		JsonArray all = new JsonArray();
		JsonArray comments = store.list("comments");
		for (int i = comments.size() - 1; i >= 0; i--) {
			JsonObject m = comments.get(i).getAsJsonObject();
			if (m.get("goods_id").getAsInt() == goodsId) {
				JsonObject row = m.deepCopy();
				JsonObject author = store.user(m.get("user_id").getAsLong());
				if (author != null)
					row.add("avatar", author.get("user_image"));
				all.add(row);
			}
		}
		JsonObject evaluate = new JsonObject();
		evaluate.addProperty("evaluate_count", all.size());
		evaluate.add("evaluate_list", page(all, c));
		JsonObject data = new JsonObject();
		data.add("product_info", info);
		data.add("evaluate_data", evaluate);
		return ok(data);
	}

	/** Stores a comment on product "id"; with reply_id it is a reply to that comment's author. */
	public String user_evaluation_save(Call c) {
		JsonObject user = user(c);
		int goodsId = c.num("id", 0);
		String content = c.str("content");
		if (store.product(goodsId) == null)
			return fail(311, "商品不存在");
		if (content == null || content.trim().isEmpty())
			return fail(1, "评论内容不能为空");
		JsonObject m = new JsonObject();
		m.addProperty("id", store.nextId("comments", "id"));
		m.addProperty("goods_id", goodsId);
		m.add("user_id", user.get("user_id"));
		m.add("nickname", user.get("nickname"));
		m.addProperty("content", content);
		JsonObject replied = store.find("comments", "id", c.num("reply_id", 0));
		m.addProperty("reply_id", replied == null ? 0 : replied.get("id").getAsInt());
		m.add("reply_user_id", replied == null ? new JsonPrimitive(0) : replied.get("user_id"));
		m.add("reply_nickname", replied == null ? new JsonPrimitive("") : replied.get("nickname"));
		m.addProperty("time", System.currentTimeMillis() / 1000);
		store.list("comments").add(m);
		return ApiServer.reply(0, "评论成功", null);
	}

	/** Toggles the user's favourite of goods_id; answers the new count and state. */
	public String fav_operate(Call c) {
		JsonObject user = user(c);
		int goodsId = c.num("goods_id", 0);
		JsonObject p = store.product(goodsId);
		if (p == null)
			return fail(311, "商品不存在");
		JsonObject fav = favorite(user, goodsId);
		if (fav != null) {
			store.list("favorites").remove(fav);
		} else {
			fav = new JsonObject();
			fav.add("user_id", user.get("user_id"));
			fav.addProperty("goods_id", goodsId);
			store.list("favorites").add(fav);
		}
		boolean collected = favorite(user, goodsId) != null;
		JsonObject data = new JsonObject();
		data.addProperty("collect_count", collectCount(p));
		data.addProperty("is_collect", collected ? 1 : 0);
		return ApiServer.reply(0, collected ? "收藏成功" : "已取消收藏", data);
	}

	private JsonObject favorite(JsonObject user, int goodsId) {
		for (JsonElement e : store.list("favorites")) {
			JsonObject f = e.getAsJsonObject();
			if (f.get("user_id").getAsLong() == user.get("user_id").getAsLong() && f.get("goods_id").getAsInt() == goodsId)
				return f;
		}
		return null;
	}

	/** The seeded fav_num plus the stand-in's own favourites of the product. */
	private int collectCount(JsonObject p) {
		int n = p.has("fav_num") ? p.get("fav_num").getAsInt() : 0;
		for (JsonElement e : store.list("favorites"))
			if (e.getAsJsonObject().get("goods_id").getAsInt() == p.get("goods_id").getAsInt())
				n++;
		return n;
	}

	private void footmark(JsonObject user, int goodsId, int type) {
		JsonObject mark = null;
		for (JsonElement e : store.list("footmarks")) {
			JsonObject f = e.getAsJsonObject();
			if (f.get("user_id").getAsLong() == user.get("user_id").getAsLong() && f.get("goods_id").getAsInt() == goodsId)
				mark = f;
		}
		if (mark == null) {
			mark = new JsonObject();
			mark.add("user_id", user.get("user_id"));
			mark.addProperty("goods_id", goodsId);
			store.list("footmarks").add(mark);
		}
		mark.addProperty("type", type);
		mark.addProperty("time", System.currentTimeMillis() / 1000);
	}
}
