/*
 * Sends a new shipping address. The setters fill the user identity plus the consignee, mobile and
 * address, and setParams turns all of them into one JSON object.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.AddressAddResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增收货地址
 */
public class AddressAddRequest extends BaseRequest<AddressAddResponse> {
	private long user_id;
	private String user_token;
	private String consignee;
	private String mobile;
	private String address;

	@Override
	protected String setParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", user_id);
		map.put("user_token", user_token);
		map.put("consignee", consignee);
		map.put("mobile", mobile);
		// No field is checked here, so an empty mobile or address goes out as given. A null string
		// is left out of the JSON by Gson's default settings.
		map.put("address", address);
		return new Gson().toJson(map);
	}

	@Override
	public String getApiMethodName() {
		return "address_add";
	}

	@Override
	public Class<AddressAddResponse> getResponseClass() {
		return AddressAddResponse.class;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
