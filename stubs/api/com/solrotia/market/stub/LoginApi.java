/*
 * Part of the API stand-in (see ApiServer): login and registration.
 */
package com.solrotia.market.stub;

import com.google.gson.JsonObject;

public class LoginApi extends Api {

	/** Phone and password; a token for the account. */
	public String login_request(Call c) {
		JsonObject user = store.find("users", "username", c.str("username"));
		if (user == null || !user.get("password").getAsString().equals(c.str("password")))
			return fail(1, "手机号或密码错误");
		return ok(signedIn(user));
	}

	/** The reply of every way in: the user with a new token. */
	private JsonObject signedIn(JsonObject user) {
		JsonObject data = new JsonObject();
		long id = user.get("user_id").getAsLong();
		data.addProperty("user_id", id);
		data.addProperty("user_token", store.login(id));
		data.addProperty("user_name", user.get("username").getAsString());
		return data;
	}
}
