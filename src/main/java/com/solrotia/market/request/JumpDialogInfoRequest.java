/*
 * Fetches dialog jump info through "get_jump_info" with no arguments. setParams serializes an
 * empty map, so "params" goes out as "{}", and the reply maps to JumpDialogInfoResponse.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.JumpDialogInfoResponse;

import java.util.HashMap;

public class JumpDialogInfoRequest extends BaseRequest<JumpDialogInfoResponse>{

	@Override
	protected String setParams() {
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		return new Gson().toJson(paramsMap);
	}

	@Override
	public Class<JumpDialogInfoResponse> getResponseClass() {
		return JumpDialogInfoResponse.class;
	}

	@Override
	public String getApiMethodName() {
		return "get_jump_info";
	}

}
