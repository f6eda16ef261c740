/*
 * Fetches the user's coupons through "coupon_get", sending user_id and user_token, which callers
 * set first. The reply is parsed as CouponResponse.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.CouponResponse;

import java.util.HashMap;
import java.util.Map;

public class CouponRequest extends BaseRequest<CouponResponse>{
	private String user_token;
	private long user_id;

	@Override
	protected String setParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		// user_id is always present, as 0 when unset, but a null token is left out by Gson's
		// default null handling.
		params.put("user_id", user_id);
		params.put("user_token", user_token);
		return new Gson().toJson(params);
	}

	@Override
	public Class<CouponResponse> getResponseClass() {
		return CouponResponse.class;
	}

	@Override
	public String getApiMethodName() {
		return "coupon_get";
	}

	public String getUser_token() {
		return user_token;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}
}
