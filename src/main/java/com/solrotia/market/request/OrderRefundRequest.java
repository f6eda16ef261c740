/*
 * Fetches the data a refund form needs for one order part. It sends the part id, the user identity
 * and a receipt flag as JSON and reads the reply as OrderRefundNewResponse.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.OrderRefundNewResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取退货商品信息：按是否收到货取退款表单需要的数据
 */
public class OrderRefundRequest extends BaseRequest<OrderRefundNewResponse> {
	private String order_part_id;
	private String user_id;
	private String user_token;
	private int refund_express_status;

	@Override
	protected String setParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("order_part_id", order_part_id);
		// user_id is a String here, unlike the long user_id in the other requests, so it goes out
		// as a JSON string rather than a number.
		map.put("user_id", user_id);
		map.put("user_token", user_token);
		// refund_express_status starts at 0 and is always sent.
		map.put("refund_express_status", refund_express_status);
		return new Gson().toJson(map);
	}

	@Override
	public String getApiMethodName() {
		return "get_transition_detail";
	}

	@Override
	public Class<OrderRefundNewResponse> getResponseClass() {
		return OrderRefundNewResponse.class;
	}

	public void setOrder_part_id(String order_part_id) {
		this.order_part_id = order_part_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}

	public void setRefund_express_status(int refund_express_status) {
		this.refund_express_status = refund_express_status;
	}
}
