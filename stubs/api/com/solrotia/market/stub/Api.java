/*
 * Part of the API stand-in (see ApiServer): the base of the area classes. Each public method
 * named after an API method, taking a Call, answers that method.
 */
package com.solrotia.market.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

public abstract class Api {
	protected Store store;

	/** Thrown for a user id and token that don't belong together: the reply is -102. */
	static class Stale extends RuntimeException {
	}

	protected String ok(Object data) {
		return ApiServer.reply(0, "ok", data);
	}

	protected String fail(int code, String msg) {
		return ApiServer.reply(code, msg, null);
	}

	/** The signed-in user of the call, or -102. */
	protected JsonObject user(Call c) {
		JsonObject user = store.userOf(c.userId(), c.token());
		if (user == null)
			throw new Stale();
		return user;
	}

	/** The signed-in user of the call, or null when it sends none. */
	protected JsonObject userOrNull(Call c) {
		return c.userId() <= 0 ? null : user(c);
	}

	/** One page of a list, by page_no (from 1) and page_size (20 by default). */
	protected JsonArray page(JsonArray all, Call c) {
		int size = c.num("page_size", 20);
		int from = (c.num("page_no", 1) - 1) * size;
		JsonArray out = new JsonArray();
		for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++)
			out.add(all.get(i));
		return out;
	}

	/** A post to another path than the API's (the analytics log); true when this area took it. */
	protected boolean other(String path, Map<String, String> form) {
		return false;
	}
}
