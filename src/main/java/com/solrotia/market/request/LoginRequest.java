/*
 * Sends the account name and password as a two-key JSON object under login_request. Unlike the
 * other requests here, it carries no user id or token.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.LoginResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 类描述：账号登录请求类（手机号 + 密码）
 */
public class LoginRequest extends BaseRequest<LoginResponse> {
	private String username;
	private String password;

	@Override
	public String getApiMethodName() {
		return "login_request";
	}

	@Override
	protected String setParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("username", username);
		// Both strings are sent as given, and a null one is dropped from the JSON.
		map.put("password", password);
		return new Gson().toJson(map);
	}

	@Override
	public Class<LoginResponse> getResponseClass() {
		return LoginResponse.class;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
