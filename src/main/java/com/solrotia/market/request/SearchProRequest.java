/*
 * Runs a keyword product search one page at a time: the caller sets page_no, page_size, keyword
 * and the session pair. The reply comes back as SearchProResponse with the goods and a total.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.SearchProResponse;
import com.solrotia.market.util.HttpMethods;

import java.util.HashMap;
import java.util.Map;

/**
 * 按关键词搜索商品
 */
public class SearchProRequest extends BaseRequest<SearchProResponse> {
	/**
	 * page_no and page_size default to 0 when their setters are skipped, and that 0 is sent as is.
	 */
	private int page_no;
	private int page_size;
	private String keyword;
	private long user_id;
	private String user_token;

	@Override
	protected String setParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page_no", page_no);
		map.put("page_size", page_size);
		map.put("keyword", keyword);
		map.put("user_id", user_id);
		map.put("user_token", user_token);
		return new Gson().toJson(map);
	}

	@Override
	public String getApiMethodName() {
		// The method name comes from the shared HttpMethods constants rather than from a literal
		// in this class.
		return HttpMethods.SEARCH_GOODS_BY_KEYWORD;
	}

	@Override
	public Class<SearchProResponse> getResponseClass() {
		return SearchProResponse.class;
	}

	public void setPage_no(int page_no) {
		this.page_no = page_no;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}
}
