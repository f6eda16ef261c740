/*
 * Reads the user's wallet balance: only user_id and user_token are sent, and the reply is parsed
 * into WalletResponse.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.WalletResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 钱包余额
 */
public class WalletRequest extends BaseRequest<WalletResponse> {
	private long user_id;
	private String user_token;

	@Override
	protected String setParams() {
		// A new Gson is made on each call; it writes user_id as a JSON number and leaves out
		// user_token if it is null.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", user_id);
		params.put("user_token", user_token);
		return new Gson().toJson(params);
	}

	@Override
	public String getApiMethodName() {
		return "get_user_wallet";
	}

	@Override
	public Class<WalletResponse> getResponseClass() {
		return WalletResponse.class;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}
}
