/*
 * Asks for the user's unread message total with only the user id and token, serialized to JSON and
 * read back as MessageTotalResponse.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.MessageTotalResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 未读消息总数
 */
public class MessageTotalRequest extends BaseRequest<MessageTotalResponse> {
	private long user_id;
	private String user_token;

	@Override
	protected String setParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", user_id);
		// user_id is a long, so an id above the int range still serializes as its full number.
		params.put("user_token", user_token);
		return new Gson().toJson(params);
	}

	@Override
	public String getApiMethodName() {
		return "get_message_total";
	}

	@Override
	public Class<MessageTotalResponse> getResponseClass() {
		return MessageTotalResponse.class;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}
}
