/*
 * Builds the third-party login call: the caller sets nickname, openid and type, and setParams
 * packs them into JSON with Gson. The reply is parsed as RegistResponse, which is also the reply
 * type of registration.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.RegistResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 类描述：第三方（新浪微博等）登录请求类
 */
public class QqLoginRequest extends BaseRequest<RegistResponse> {
	private String nickname;
	private String openid;
	private String type;

	@Override
	public String getApiMethodName() {
		return "third_login";
	}

	@Override
	protected String setParams() {
		// Fields left unset stay null, and Gson drops null map values by default, so those keys
		// are missing from the JSON.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("nickname", nickname);
		map.put("openid", openid);
		map.put("type", type);
		return new Gson().toJson(map);
	}

	@Override
	public Class<RegistResponse> getResponseClass() {
		return RegistResponse.class;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setType(String type) {
		this.type = type;
	}
}
