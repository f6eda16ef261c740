/*
 * Asks for a payment prepay for one order under "weixinpay_prepay". The order number and the
 * user's id and token are sent as JSON, and the reply is read as WXEntryRespone.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.WXEntryRespone;

import java.util.HashMap;
import java.util.Map;

public class WXEntryRequest extends BaseRequest<WXEntryRespone> {

	private String order_no;
	private String user_token;
	private long user_id;

	@Override
	protected String setParams() {
		Map<String, Object> mapParam = new HashMap<String, Object>();
		// The order_no field goes out under the key "order_id". Callers set it through
		// setOrder_no, but the JSON carries it as order_id.
		mapParam.put("order_id", order_no);
		mapParam.put("user_id", user_id);
		mapParam.put("user_token", user_token);
		return new Gson().toJson(mapParam);
	}

	@Override
	public Class<WXEntryRespone> getResponseClass() {
		return WXEntryRespone.class;
	}

	@Override
	public String getApiMethodName() {
		return "weixinpay_prepay";
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getUser_token() {
		return user_token;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

}
