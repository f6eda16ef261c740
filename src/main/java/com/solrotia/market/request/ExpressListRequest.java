/*
 * Requests the express list through "get_express_list" with no arguments, sending "{}" as params
 * and parsing the reply as ExpressListResponse.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.ExpressListResponse;

import java.util.HashMap;

public class ExpressListRequest extends BaseRequest<ExpressListResponse>{

	@Override
	protected String setParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		return new Gson().toJson(params);
	}

	@Override
	public Class<ExpressListResponse> getResponseClass() {
		return ExpressListResponse.class;
	}

	@Override
	public String getApiMethodName() {
		return "get_express_list";
	}

}
