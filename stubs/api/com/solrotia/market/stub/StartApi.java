/*
 * Part of the API stand-in (see ApiServer): start-up info.
 */
package com.solrotia.market.stub;

import com.google.gson.JsonObject;

public class StartApi extends Api {

	/** The start picture and service phone; app_cache_secret names this version of them. */
	public String startup_info_get(Call c) throws Exception {
		JsonObject data = store.data.getAsJsonObject("settings").deepCopy();
		String secret = ApiServer.md5(data.toString());
		data.addProperty("app_cache_secret", secret);
		data.addProperty("is_changed", secret.equals(c.str("app_cache_secret")) ? 0 : 1);
		return ok(data);
	}
}
