/*
 * Fetches the brand list through "get_brand_list" with no arguments.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.ClassFicationBrandResponse;

import java.util.HashMap;
import java.util.Map;

public class ClassFicationBrandRequest extends BaseRequest<ClassFicationBrandResponse>{

	@Override
	protected String setParams() {
		// An empty map still serializes to the non-empty string "{}", so BaseRequest does include
		// a "params" field, unlike a null result.
		Map<String, Object> params = new HashMap<String, Object>();
		return new Gson().toJson(params);
	}

	@Override
	public Class<ClassFicationBrandResponse> getResponseClass() {
		return ClassFicationBrandResponse.class;
	}

	@Override
	public String getApiMethodName() {
		return "get_brand_list";
	}

}
