/*
 * Requests a category's title and subcategories by sending only cate_id, with no user id or token
 * included.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.GoodCateResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 分类标题和子分类
 */
public class GoodCateRequest extends BaseRequest<GoodCateResponse> {
	private int cate_id;

	@Override
	protected String setParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		// cate_id is an int, so an unset value is sent as 0 rather than omitted.
		map.put("cate_id", cate_id);
		return new Gson().toJson(map);
	}

	@Override
	public String getApiMethodName() {
		return "get_goods_cate";
	}

	@Override
	public Class<GoodCateResponse> getResponseClass() {
		return GoodCateResponse.class;
	}

	public void setCate_id(int cate_id) {
		this.cate_id = cate_id;
	}
}
