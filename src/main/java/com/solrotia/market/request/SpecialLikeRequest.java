/*
 * Toggles the favourite state of one product for the user. The same call both adds and removes, so
 * sending it twice puts the product back where it started.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.SpecialLikeResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 单品收藏接口：已收藏则取消，未收藏则收藏。
 */
public class SpecialLikeRequest extends BaseRequest<SpecialLikeResponse> {
	/**
	 * goods_id is an int while user_id is a long, so a product id above Integer.MAX_VALUE does not
	 * fit here.
	 */
	private int goods_id;
	private long user_id;
	private String user_token;

	@Override
	protected String setParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("goods_id", goods_id);
		params.put("user_id", user_id);
		params.put("user_token", user_token);
		return new Gson().toJson(params);
	}

	@Override
	public String getApiMethodName() {
		return "fav_operate";
	}

	@Override
	public Class<SpecialLikeResponse> getResponseClass() {
		return SpecialLikeResponse.class;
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
