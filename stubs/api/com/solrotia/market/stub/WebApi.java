/*
 * Part of the API stand-in (see ApiServer): the analytics host. It takes the app's analytics posts
 * (form fields log = a JSON list of records, security = md5(salt + log)), checks the signature and keeps
 * the records in the list "analytics".
 */
package com.solrotia.market.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Map;

public class WebApi extends Api {
	static final String SALT = "YOUR_MD5_SALT";

	@Override
	protected boolean other(String path, Map<String, String> form) {
		String log = form.get("log");
		try {
			if (!path.startsWith("/tj") || log == null || !ApiServer.md5(SALT + log).equals(form.get("security")))
				return false;
			synchronized (store) {
				for (JsonElement record : JsonParser.parseString(log).getAsJsonArray())
					store.list("analytics").add(record);
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
