/*
 * Builds a "cart_operate" call with type "update" for one cart line. The line is named by
 * cart_goods_id plus either a cart_id or the user's id and token.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.CarOperateResponse;

import java.util.HashMap;
import java.util.Map;

public class CarUpdateRequest extends BaseRequest<CarOperateResponse>{
	private long user_id;
	private String user_token;
	private int cart_goods_id;
	private int cart_id;

	@Override
	protected String setParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		// A positive cart_id replaces user_id and user_token entirely, e.g. cart_id 7 sends
		// "cart_id":7 and no user fields; 0 or a negative value sends the user identity instead.
		if(cart_id > 0){
			map.put("cart_id", cart_id);
		}else{
			map.put("user_id", user_id);
			map.put("user_token", user_token);
		}
		// cart_goods_id is sent in both cases, as 0 if unset.
		map.put("cart_goods_id", cart_goods_id);
		map.put("type", "update");
		return new Gson().toJson(map);
	}

	@Override
	public String getApiMethodName() {
		return "cart_operate";
	}

	@Override
	public Class<CarOperateResponse> getResponseClass() {
		return CarOperateResponse.class;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public String getUser_token() {
		return user_token;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}

	public int getCart_goods_id() {
		return cart_goods_id;
	}

	public void setCart_goods_id(int cart_goods_id) {
		this.cart_goods_id = cart_goods_id;
	}

	public int getCart_id() {
		return cart_id;
	}

	public void setCart_id(int cart_id) {
		this.cart_id = cart_id;
	}
	
}
