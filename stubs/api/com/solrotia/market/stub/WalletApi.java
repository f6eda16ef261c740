/*
 * Part of the API stand-in (see ApiServer): the wallet. The balance is the sum of the user's
 * transactions ("trades" in user.json); a phone is bound when the account has a "mobile".
 */
package com.solrotia.market.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WalletApi extends Api {

	/** The user's transactions, oldest first, each with the balance after it (remain). */
	private List<JsonObject> trades(long userId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : store.list("trades"))
			if (e.getAsJsonObject().get("user_id").getAsLong() == userId)
				out.add(e.getAsJsonObject().deepCopy());
		out.sort((a, b) -> Long.compare(a.get("time").getAsLong(), b.get("time").getAsLong()));
		BigDecimal remain = BigDecimal.ZERO;
		for (JsonObject t : out) {
			remain = remain.add(t.get("values").getAsBigDecimal());
			t.addProperty("remain", remain);
		}
		return out;
	}

	public String get_user_wallet(Call c) {
		JsonObject user = user(c);
		List<JsonObject> trades = trades(c.userId());
		JsonObject data = new JsonObject();
		data.addProperty("usable", trades.isEmpty() ? BigDecimal.ZERO : trades.get(trades.size() - 1).get("remain").getAsBigDecimal());
		data.addProperty("isBind", user.has("mobile"));
		return ok(data);
	}

	/** Newest first, paged. */
	public String get_wallet_detail(Call c) {
		user(c);
		List<JsonObject> trades = trades(c.userId());
		JsonArray all = new JsonArray();
		for (int i = trades.size() - 1; i >= 0; i--)
			all.add(trades.get(i));
		JsonObject data = new JsonObject();
		data.add("trade_list", page(all, c));
		data.addProperty("total_count", all.size());
		return ok(data);
	}

	/** Binds the phone when the code is the one get_mobile_code issued for it. */
	public String bind_mobile(Call c) {
		JsonObject user = user(c);
		JsonObject issued = store.find("sms_codes", "mobile", c.str("mobile"));
		if (issued == null || !issued.get("code").getAsString().equals(c.str("code")))
			return fail(1, "验证码错误");
		user.addProperty("mobile", c.str("mobile"));
		return ok(null);
	}
}
