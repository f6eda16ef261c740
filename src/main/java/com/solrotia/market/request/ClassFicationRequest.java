/*
 * Fetches the category list through "get_category_list" with no arguments. setParams serializes an
 * empty map, so "params" is sent as "{}" rather than left out.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.ClassFicationResponse;

import java.util.HashMap;
import java.util.Map;

public class ClassFicationRequest extends BaseRequest<ClassFicationResponse>{

	@Override
	protected String setParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		return new Gson().toJson(params);
	}

	@Override
	public Class<ClassFicationResponse> getResponseClass() {
		return ClassFicationResponse.class;
	}

	@Override
	public String getApiMethodName() {
		return "get_category_list";
	}

	
}
