/*
 * Looks up shipping progress for one goods item in one order by sending the user identity, order
 * id and goods id as JSON.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.ExpressInfoResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单商品的物流信息
 */
public class ExpressInfoRequest extends BaseRequest<ExpressInfoResponse> {
	private long user_id;
	private String user_token;
	private String order_id;
	private int goods_id;

	@Override
	protected String setParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", user_id);
		map.put("user_token", user_token);
		// order_id is a String but goods_id is an int. An unset goods_id therefore goes out as 0,
		// while an unset order_id is dropped by Gson's default null handling.
		map.put("order_id", order_id);
		map.put("goods_id", goods_id);
		return new Gson().toJson(map);
	}

	@Override
	public String getApiMethodName() {
		return "get_express_info";
	}

	@Override
	public Class<ExpressInfoResponse> getResponseClass() {
		return ExpressInfoResponse.class;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setGoods_id(int goods_id) {
		this.goods_id = goods_id;
	}
}
