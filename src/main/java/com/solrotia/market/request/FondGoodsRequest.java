/*
 * Fetches one page of goods in a category. Unlike the other requests here, it takes its method
 * name from the HttpMethods.GET_GOODSBYCATEGORY constant instead of a string literal.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.FondGoodsResponse;
import com.solrotia.market.util.HttpMethods;

import java.util.HashMap;
import java.util.Map;

/**
 * 分类下的商品
 */
public class FondGoodsRequest extends BaseRequest<FondGoodsResponse> {
	private int page_no;
	private int page_size;
	private String cate_id;
	private long user_id;
	private String user_token;

	@Override
	protected String setParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Page number and size have no default other than 0, and any value is sent unchanged.
		map.put("page_no", page_no);
		map.put("page_size", page_size);
		// cate_id is a String here, while GoodCateRequest sends cate_id as an int, so the JSON
		// type differs for the same key.
		map.put("cate_id", cate_id);
		map.put("user_id", user_id);
		map.put("user_token", user_token);
		return new Gson().toJson(map);
	}

	@Override
	public String getApiMethodName() {
		return HttpMethods.GET_GOODSBYCATEGORY;
	}

	@Override
	public Class<FondGoodsResponse> getResponseClass() {
		return FondGoodsResponse.class;
	}

	public void setPage_no(int page_no) {
		this.page_no = page_no;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}
}
