/*
 * Asks for the refund state of one order part. user_id and user_token identify the session,
 * order_part_id picks the part, and the reply arrives as RefundOrderInfoResponse.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.RefundOrderInfoResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 分单的退款状态：308 未申请退款，309 不能退款
 */
public class RefundOrderInfoRequest extends BaseRequest<RefundOrderInfoResponse> {
	/**
	 * This is a primitive long, so if setUser_id is never called the JSON still carries 0 rather
	 * than leaving the key out.
	 */
	private long user_id;
	private String user_token;
	private String order_part_id;

	@Override
	protected String setParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", user_id);
		map.put("user_token", user_token);
		map.put("order_part_id", order_part_id);
		return new Gson().toJson(map);
	}

	@Override
	public String getApiMethodName() {
		return "get_refund_order_info";
	}

	@Override
	public Class<RefundOrderInfoResponse> getResponseClass() {
		return RefundOrderInfoResponse.class;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}

	public void setOrder_part_id(String order_part_id) {
		this.order_part_id = order_part_id;
	}
}
