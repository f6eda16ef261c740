/*
 * Requests the stored baby profile with only the user id and token, sent as JSON and read back as
 * MyBabyResponse.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.MyBabyResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取宝宝信息
 */
public class MyBabyRequest extends BaseRequest<MyBabyResponse> {
	private long user_id;
	private String user_token;

	@Override
	protected String setParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", user_id);
		// A null token is left out of the JSON by Gson's default settings, whereas user_id always
		// appears, as 0 if it was never set.
		map.put("user_token", user_token);
		return new Gson().toJson(map);
	}

	@Override
	public String getApiMethodName() {
		return "baby_info_get";
	}

	@Override
	public Class<MyBabyResponse> getResponseClass() {
		return MyBabyResponse.class;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}
}
