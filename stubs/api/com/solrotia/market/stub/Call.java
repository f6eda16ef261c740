/*
 * Part of the API stand-in (see ApiServer): one call, its form fields and its params JSON.
 */
package com.solrotia.market.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class Call {
	public final String method;
	public final Map<String, String> form;
	public final JsonObject params;

	Call(String method, Map<String, String> form, JsonObject params) {
		this.method = method;
		this.form = form;
		this.params = params;
	}

	/** A param (or else a form field) as text; null when absent. */
	public String str(String name) {
		JsonElement e = params.get(name);
		if (e != null && !e.isJsonNull())
			return e.isJsonPrimitive() ? e.getAsString() : e.toString();
		return form.get(name);
	}

	public int num(String name, int def) {
		String s = str(name);
		try {
			return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public long userId() {
		String s = str("user_id");
		try {
			return s == null || s.isEmpty() ? -1 : (long) Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public String token() {
		return str("user_token");
	}
}
