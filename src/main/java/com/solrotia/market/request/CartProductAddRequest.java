/*
 * Builds the "cart_operate" call that adds goods information: the old SKU, the cart_goods_id, the
 * user's credentials and a list of CartGoodsModel products sent as nested JSON. Callers fill these
 * through setters before BaseRequest builds the post.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.model.CartGoodsModel;
import com.solrotia.market.response.CartProductAddResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartProductAddRequest extends BaseRequest<CartProductAddResponse>{
	private long cart_goods_id;
	private String type;
	private long user_id;
	private String user_token;
	private String old_sku_id;
	private List<CartGoodsModel> product;
	
	@Override
	protected String setParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("old_sku_id", old_sku_id);
		params.put("cart_goods_id", cart_goods_id);
		// The fixed "add_goods_infor" marks this call apart from the other cart_operate requests,
		// which send "update" or "goods_infor".
		params.put("type", "add_goods_infor");
		params.put("user_id", user_id);
		params.put("user_token", user_token);
		// Gson writes the product list as a JSON array of each model's fields; a null list or a
		// null old_sku_id is dropped from the object by Gson's default null handling, while the
		// long ids are sent as 0 when unset.
		params.put("product", product);
		return new Gson().toJson(params);
	}

	@Override
	public String getApiMethodName() {
		return "cart_operate";
	}

	@Override
	public Class<CartProductAddResponse> getResponseClass() {
		return CartProductAddResponse.class;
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

	public String getOld_sku_id() {
		return old_sku_id;
	}

	public void setOld_sku_id(String old_sku_id) {
		this.old_sku_id = old_sku_id;
	}

	public List<CartGoodsModel> getProduct() {
		return product;
	}

	public void setProduct(List<CartGoodsModel> product) {
		this.product = product;
	}
	
}
