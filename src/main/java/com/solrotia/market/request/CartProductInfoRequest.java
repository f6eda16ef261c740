/*
 * Builds the "cart_operate" call with type "goods_infor", which fetches the details of one item by
 * SKU and goods id with the user's credentials. The reply is parsed as CartProductBaseResponse.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.CartProductBaseResponse;

import java.util.HashMap;
import java.util.Map;

public class CartProductInfoRequest extends BaseRequest<CartProductBaseResponse>{
	private long sku_id;
	private long cart_goods_id;
	private String type;
	private long user_id;
	private String user_token;
	@Override
	protected String setParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sku_id", sku_id);
		// The cart_goods_id field goes out under the key "goods_id", not "cart_goods_id" as in the
		// add and update cart requests.
		params.put("goods_id", cart_goods_id);
		params.put("type", "goods_infor");
		// Both long ids are sent as 0 when never set; a null user_token is left out of the JSON by
		// Gson's default handling.
		params.put("user_id", user_id);
		params.put("user_token", user_token);
		return new Gson().toJson(params);
	}

	@Override
	public String getApiMethodName() {
		return "cart_operate";
	}

	@Override
	public Class<CartProductBaseResponse> getResponseClass() {
		return CartProductBaseResponse.class;
	}

	public long getSku_id() {
		return sku_id;
	}

	public void setSku_id(long sku_id) {
		this.sku_id = sku_id;
	}

	public long getCart_goods_id() {
		return cart_goods_id;
	}

	public void setCart_goods_id(long cart_goods_id) {
		this.cart_goods_id = cart_goods_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

}
