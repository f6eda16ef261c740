/*
 * Requests the category page data with only the user id and token, serialized by Gson, and maps
 * the reply to GetCategoryResponse.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 分类页：热门搜索和分类横幅
 */
public class GetCategoryRequest extends BaseRequest<GetCategoryResponse> {
	private long user_id;
	private String user_token;

	@Override
	protected String setParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		// An unset token is null and Gson's default settings leave it out, while user_id is always
		// written.
		map.put("user_id", user_id);
		map.put("user_token", user_token);
		return new Gson().toJson(map);
	}

	@Override
	public String getApiMethodName() {
		return "get_search_category";
	}

	@Override
	public Class<GetCategoryResponse> getResponseClass() {
		return GetCategoryResponse.class;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}
}
