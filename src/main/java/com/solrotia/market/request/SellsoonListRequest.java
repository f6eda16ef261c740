/*
 * Requests the list of items that go on sale soon for one menu tab. menu_id and device_token are
 * serialized to JSON for the "sellsoonlist_data_get" method, and the reply is read as
 * SellsoonListResponse.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.SellsoonListResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 以后开售列表
 *
 */
public class SellsoonListRequest extends BaseRequest<SellsoonListResponse> {
	
	private int menu_id;//菜单栏ID
	private String device_token;
	
	@Override
	public String getApiMethodName() {
		return "sellsoonlist_data_get";
	}

	@Override
	protected String setParams() {
		// If menu_id is never set it is sent as 0. A null device_token is dropped from the JSON by
		// Gson's default null handling.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("menu_id", menu_id);
		map.put("device_token", device_token);
		return new Gson().toJson(map);
	}

	@Override
	public Class<SellsoonListResponse> getResponseClass() {
		return SellsoonListResponse.class;
	}

	public int getMenu_id() {
		return menu_id;
	}

	public void setMenu_id(int menu_id) {
		this.menu_id = menu_id;
	}

	public String getDevice_token() {
		return device_token;
	}

	public void setDevice_token(String device_token) {
		this.device_token = device_token;
	}
	
}
