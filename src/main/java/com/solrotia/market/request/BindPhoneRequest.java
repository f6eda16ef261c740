/*
 * Binds a phone number to the account by sending the id, token, mobile and verification code as
 * JSON. The reply is read as a plain BaseResponse, with no response type specific to this request.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号：手机号和短信验证码
 */
public class BindPhoneRequest extends BaseRequest<BaseResponse> {
	private long user_id;
	private String user_token;
	private String mobile;
	private String code;

	@Override
	protected String setParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", user_id);
		params.put("user_token", user_token);
		params.put("mobile", mobile);
		params.put("code", code);
		// HashMap key order is not fixed, so the order of fields in the JSON can differ from the
		// order of the put calls.
		return new Gson().toJson(params);
	}

	@Override
	public String getApiMethodName() {
		return "bind_mobile";
	}

	@Override
	public Class<BaseResponse> getResponseClass() {
		return BaseResponse.class;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
