/*
 * Pages through the special-sale list through "get_special_list", sending paging, a sort value and
 * the user's credentials. The reply is parsed as the same HomeListRespone used by the
 * free-shipping list.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.HomeListRespone;

import java.util.HashMap;
import java.util.Map;

public class LmhSaleRequest extends BaseRequest<HomeListRespone>{
	/**
	 * Defaults are page_no 0, page_size 20 and sort 0. All three are always sent, with the signed-in user's user_id and user_token.
	 */
	private int page_no;
	private int page_size = 20;
	private int sort;
	/**
	 * user_id and user_token have setters but no getters; only setParams reads them.
	 */
	private long user_id;
	private String user_token;

	@Override
	protected String setParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page_no", page_no);
		params.put("page_size", page_size);
		params.put("sort", sort);
		// user_id goes out as 0 when unset, while a null user_token is dropped from the JSON by
		// Gson's default null handling.
		params.put("user_id", user_id);
		params.put("user_token", user_token);
		return new Gson().toJson(params);
	}

	@Override
	public Class<HomeListRespone> getResponseClass() {
		return HomeListRespone.class;
	}

	@Override
	public String getApiMethodName() {
		return "get_special_list";
	}

	public int getPage_no() {
		return page_no;
	}

	public void setPage_no(int page_no) {
		this.page_no = page_no;
	}

	public int getPage_size() {
		return page_size;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}

}
