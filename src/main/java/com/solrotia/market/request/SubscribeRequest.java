/*
 * Posts a subscription change for one brand under "subscribe_post". The brand id, device token,
 * user id and token, and the caller-chosen type are serialized to JSON, and the answer is read as
 * the general NormalResultResponse. The type string is passed through unchanged, so this class
 * does not limit which values it may take.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.NormalResultResponse;

import java.util.HashMap;
import java.util.Map;

public class SubscribeRequest extends BaseRequest<NormalResultResponse> {

	private String device_token;
	private long user_id;
	private String user_token;
	private String type;
	private int brand_id;
	@Override
	protected String setParams() {
		// brand_id and user_id are primitives and are always written, as 0 when unset. Null
		// strings such as a missing device_token are left out by Gson's defaults.
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("brand_id", brand_id);
		map.put("device_token", device_token);
		map.put("user_id", user_id);
		map.put("user_token", user_token);
		map.put("type", type);
		return new Gson().toJson(map);
	}

	@Override
	public String getApiMethodName() {
		return "subscribe_post";
	}

	@Override
	public Class<NormalResultResponse> getResponseClass() {
		return NormalResultResponse.class;
	}

	public int getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(int brand_id) {
		this.brand_id = brand_id;
	}

	public String getDevice_token() {
		return device_token;
	}

	public void setDevice_token(String device_token) {
		this.device_token = device_token;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public String getUser_token() {
		return user_token;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
