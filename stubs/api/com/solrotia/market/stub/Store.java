/*
 * Part of the API stand-in (see ApiServer): its in-memory state, seeded from the JSON files in
 * stubs/api (each file's top-level keys are merged), with the accounts and tokens it issues.
 */
package com.solrotia.market.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
	public final String host;
	public final JsonObject data = new JsonObject();
	/** token → user id */
	public final Map<String, Long> tokens = new HashMap<String, Long>();
	/** uploaded files by path */
	public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	/** the methods called, in order */
	public final List<String> calls = new ArrayList<String>();

	Store(String host) throws Exception {
		this.host = host;
		File[] seeds = new File(System.getProperty("stubs.dir", "stubs/api")).listFiles();
		for (File f : seeds)
			if (f.getName().endsWith(".json"))
				for (Map.Entry<String, JsonElement> e : JsonParser
						.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject()
						.entrySet())
					data.add(e.getKey(), e.getValue());
	}

	public JsonArray list(String key) {
		if (!data.has(key))
			data.add(key, new JsonArray());
		return data.getAsJsonArray(key);
	}

	/** The item of a list whose field has the given value. */
	public JsonObject find(String key, String field, Object value) {
		for (JsonElement e : list(key))
			if (e.getAsJsonObject().has(field) && e.getAsJsonObject().get(field).getAsString().equals(String.valueOf(value)))
				return e.getAsJsonObject();
		return null;
	}

	public JsonObject product(int goodsId) {
		return find("products", "goods_id", goodsId);
	}

	public JsonObject user(long userId) {
		return find("users", "user_id", userId);
	}

	public JsonObject userOf(long userId, String token) {
		Long owner = token == null ? null : tokens.get(token);
		return owner != null && owner == userId ? user(userId) : null;
	}

	/** Issues a new token for the user. */
	public String login(long userId) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, userId);
		return token;
	}

	public long nextId(String key, String field) {
		long max = 0;
		for (JsonElement e : list(key))
			max = Math.max(max, e.getAsJsonObject().get(field).getAsLong());
		return max + 1;
	}
}
