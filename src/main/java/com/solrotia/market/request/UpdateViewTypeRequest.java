/*
 * Marks one notification as read: setId names the notice and the session pair identifies the user.
 * The reply, UpdateViewTypeResponse, carries only the envelope fields.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.UpdateViewTypeResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知标记为已读
 */
public class UpdateViewTypeRequest extends BaseRequest<UpdateViewTypeResponse> {
	/**
	 * The notice id is an int while user_id is a long; an id left unset is sent as 0.
	 */
	private int id;
	private long user_id;
	private String user_token;

	@Override
	protected String setParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("user_id", user_id);
		map.put("user_token", user_token);
		return new Gson().toJson(map);
	}

	@Override
	public String getApiMethodName() {
		return "update_view_type";
	}

	@Override
	public Class<UpdateViewTypeResponse> getResponseClass() {
		return UpdateViewTypeResponse.class;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}
}
