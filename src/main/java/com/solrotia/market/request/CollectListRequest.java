/*
 * Fetches one page of the user's favorites. It reuses FootMarkListResponse, the same reply type as
 * FootMarkListRequest, so both lists parse into one shape.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.FootMarkListResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的收藏：用户收藏的商品，与浏览记录同样的列表
 */
public class CollectListRequest extends BaseRequest<FootMarkListResponse> {
	private int page_no;
	private int page_size;
	private long user_id;
	private String user_token;

	@Override
	protected String setParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		// page_no and page_size stay 0 when they are not set, and 0 is sent as is, because nothing
		// here keeps them positive.
		map.put("page_no", page_no);
		map.put("page_size", page_size);
		map.put("user_id", user_id);
		map.put("user_token", user_token);
		return new Gson().toJson(map);
	}

	@Override
	public String getApiMethodName() {
		return "get_collect_list";
	}

	@Override
	public Class<FootMarkListResponse> getResponseClass() {
		return FootMarkListResponse.class;
	}

	public void setPage_no(int page_no) {
		this.page_no = page_no;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}
}
