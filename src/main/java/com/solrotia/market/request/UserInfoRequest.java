/*
 * Loads the profile for the "mine" page. Only the session pair is sent, so both must be set first;
 * otherwise the body carries user_id 0 and no token.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.UserInfoResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的：用户信息
 */
public class UserInfoRequest extends BaseRequest<UserInfoResponse> {
	private long user_id;
	private String user_token;

	@Override
	protected String setParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", user_id);
		params.put("user_token", user_token);
		return new Gson().toJson(params);
	}

	@Override
	public String getApiMethodName() {
		return "userinfo_get";
	}

	@Override
	public Class<UserInfoResponse> getResponseClass() {
		return UserInfoResponse.class;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}
}
