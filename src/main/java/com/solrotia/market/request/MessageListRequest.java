/*
 * Fetches the user's notices, optionally narrowed by type, by sending the user id, token and type
 * as JSON.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.MessageListResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知列表，type 为空时取全部
 */
public class MessageListRequest extends BaseRequest<MessageListResponse> {
	private long user_id;
	private String user_token;
	private String type;

	@Override
	protected String setParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", user_id);
		map.put("user_token", user_token);
		// An unset type is null, and Gson's default settings then leave the key out, so the server
		// receives no type field at all rather than an empty one.
		map.put("type", type);
		return new Gson().toJson(map);
	}

	@Override
	public String getApiMethodName() {
		return "notice_list_get";
	}

	@Override
	public Class<MessageListResponse> getResponseClass() {
		return MessageListResponse.class;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}

	public void setType(String type) {
		this.type = type;
	}
}
