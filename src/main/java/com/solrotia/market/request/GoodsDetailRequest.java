/*
 * Fetches one product's detail together with a page of its comments. The paging fields, comment
 * type and goods id go into one JSON object along with the user id and token.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.GoodsDetailResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品详情和一页评论
 */
public class GoodsDetailRequest extends BaseRequest<GoodsDetailResponse> {
	private int page_no;
	private int page_size;
	private String type;
	private int goods_id;
	private long user_id;
	private String user_token;

	@Override
	protected String setParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page_no", page_no);
		map.put("page_size", page_size);
		// type is a String, so leaving it unset drops the key under Gson's default null handling.
		// The int fields are always sent, as 0 if they were never set.
		map.put("type", type);
		map.put("goods_id", goods_id);
		map.put("user_id", user_id);
		map.put("user_token", user_token);
		return new Gson().toJson(map);
	}

	@Override
	public String getApiMethodName() {
		return "get_goods_detail";
	}

	@Override
	public Class<GoodsDetailResponse> getResponseClass() {
		return GoodsDetailResponse.class;
	}

	public void setPage_no(int page_no) {
		this.page_no = page_no;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setGoods_id(int goods_id) {
		this.goods_id = goods_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}
}
