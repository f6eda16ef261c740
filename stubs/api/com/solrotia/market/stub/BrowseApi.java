/*
 * Part of the API stand-in (see ApiServer): the signed-in user's browse history (the "footmarks"
 * get_goods_detail records) and the user's own comments (store list "comments").
 */
package com.solrotia.market.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class BrowseApi extends Api {

	/** The products the user viewed with this type, newest first, each once, one page. */
	public String get_foot_mark_list(Call c) {
		long userId = user(c).get("user_id").getAsLong();
		int type = c.num("type", 0);
		List<JsonObject> marks = new ArrayList<JsonObject>();
		for (JsonElement e : store.list("footmarks"))
			if (e.getAsJsonObject().get("user_id").getAsLong() == userId && typeOf(e.getAsJsonObject()) == type)
				marks.add(0, e.getAsJsonObject());
		// newest first; the later record wins a tie
		marks.sort((a, b) -> Long.compare(time(b), time(a)));
		JsonArray goods = new JsonArray();
		List<String> seen = new ArrayList<String>();
		for (JsonObject m : marks) {
			JsonObject p = store.product(m.get("goods_id").getAsInt());
			if (p != null && !seen.contains(m.get("goods_id").getAsString())) {
				seen.add(m.get("goods_id").getAsString());
				goods.add(SearchApi.goods(p));
			}
		}
		JsonObject data = new JsonObject();
		data.add("goods_list", page(goods, c));
		data.addProperty("total_count", goods.size());
		data.addProperty("empty_name", "还没有浏览过的宝贝");
		return ok(data);
	}

	/** Removes the user's footmarks of this type for the goods ids "id1,id2" (CommentUtilRequest "delete_foot_mark"). */
	public String delete_foot_mark(Call c) {
		long userId = user(c).get("user_id").getAsLong();
		List<String> ids = Arrays.asList(String.valueOf(c.str("goods_id")).split(","));
		JsonArray all = store.list("footmarks");
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject m = all.get(i).getAsJsonObject();
			if (m.get("user_id").getAsLong() == userId && typeOf(m) == c.num("type", 0)
					&& ids.contains(m.get("goods_id").getAsString()))
				all.remove(i);
		}
		return ok(new JsonObject());
	}

	/** The user's comments (is_reply 0) or the replies to the user (is_reply 1), newest first, with their goods. */
	public String get_my_comments(Call c) {
		JsonObject user = user(c);
		String field = c.num("is_reply", 0) == 1 ? "reply_user_id" : "user_id";
		JsonArray list = new JsonArray();
		JsonArray all = store.list("comments");
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject e = all.get(i).getAsJsonObject();
			if (!e.has(field) || e.get(field).getAsLong() != user.get("user_id").getAsLong())
				continue;
			JsonObject author = store.user(e.get("user_id").getAsLong());
			JsonObject m = new JsonObject();
			m.add("evaluate_id", e.get("id"));
			m.add("goods_id", e.get("goods_id"));
			m.add("avatar", author == null ? null : author.get("user_image"));
			m.add("nickname", e.get("nickname"));
			if (e.has("time"))
				m.addProperty("create_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time(e) * 1000)));
			m.add("content", e.get("content"));
			JsonObject p = store.product(e.get("goods_id").getAsInt());
			if (p != null)
				m.add("goods_infor", SearchApi.goods(p));
			list.add(m);
		}
		JsonObject data = new JsonObject();
		data.add("comments_list", page(list, c));
		data.addProperty("count", list.size());
		return ok(data);
	}

	/** Deletes one of the user's own comments by its id. */
	public String delete_my_comment(Call c) {
		long userId = user(c).get("user_id").getAsLong();
		JsonObject e = store.find("comments", "id", c.num("id", 0));
		if (e == null || e.get("user_id").getAsLong() != userId)
			return fail(311, "评论不存在");
		store.list("comments").remove(e);
		return ok(new JsonObject());
	}

	/** A footmark's type as a number; the detail screen's "" or "goods" count as 0. */
	private static int typeOf(JsonObject m) {
		try {
			return Integer.parseInt(m.get("type").getAsString());
		} catch (Exception e) {
			return 0;
		}
	}

	/** A record's time in seconds (0 when it has none). */
	private static long time(JsonObject m) {
		return m.has("time") ? m.get("time").getAsLong() : 0;
	}
}
