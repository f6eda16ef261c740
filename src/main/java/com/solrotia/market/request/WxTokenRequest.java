/*
 * Carries no parameters: setParams always produces the empty JSON object "{}", and the reply is
 * parsed as WxTokenResponse.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.WxTokenResponse;

import java.util.HashMap;

public class WxTokenRequest extends BaseRequest<WxTokenResponse> {

	@Override
	protected String setParams() {
		HashMap<String, Object> mapParam = new HashMap<String, Object>();
		return new Gson().toJson(mapParam);
	}

	@Override
	public Class<WxTokenResponse> getResponseClass() {
		return WxTokenResponse.class;
	}

	@Override
	public String getApiMethodName() {
		return "";
	}

}
