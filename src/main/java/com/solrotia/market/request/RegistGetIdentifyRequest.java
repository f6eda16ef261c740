/*
 * Requests an SMS verification code for one mobile number; setParams sends only that number, and
 * the reply carries just a nested code and msg.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.RegistGetIdentifyResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 类描述：获取短信验证码请求类
 */
public class RegistGetIdentifyRequest extends BaseRequest<RegistGetIdentifyResponse> {
	private String mobile;

	@Override
	public String getApiMethodName() {
		return "get_mobile_code";
	}

	@Override
	protected String setParams() {
		// If setMobile was never called, the map holds null and Gson writes an empty object {}.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("mobile", mobile);
		return new Gson().toJson(map);
	}

	@Override
	public Class<RegistGetIdentifyResponse> getResponseClass() {
		return RegistGetIdentifyResponse.class;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
