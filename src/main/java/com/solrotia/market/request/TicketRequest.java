/*
 * Lists the user's deduction coupons of one kind. setType picks the list, and the session pair
 * plus the type are sent as JSON.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.TicketResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户的抵扣券，type 0 可用，1 历史
 */
public class TicketRequest extends BaseRequest<TicketResponse> {
	private long user_id;
	private String user_token;
	/**
	 * This int defaults to 0, so a request built without calling setType still sends type 0.
	 */
	private int type;

	@Override
	protected String setParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", user_id);
		params.put("user_token", user_token);
		params.put("type", type);
		return new Gson().toJson(params);
	}

	@Override
	public String getApiMethodName() {
		return "get_user_coupon";
	}

	@Override
	public Class<TicketResponse> getResponseClass() {
		return TicketResponse.class;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}

	public void setType(int type) {
		this.type = type;
	}
}
