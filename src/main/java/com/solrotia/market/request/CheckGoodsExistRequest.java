/*
 * Sends a product id to "check_goods_exist" as the only key of the params JSON and parses the
 * reply as CheckGoodsExistResponse.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.CheckGoodsExistResponse;

import java.util.HashMap;

public class CheckGoodsExistRequest extends BaseRequest<CheckGoodsExistResponse>{
	private int product_id;
	@Override
	protected String setParams() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// An unset product_id goes out as 0, not as a missing key.
		map.put("product_id", product_id);
		return new Gson().toJson(map);
	}

	@Override
	public Class<CheckGoodsExistResponse> getResponseClass() {
		return CheckGoodsExistResponse.class;
	}

	@Override
	public String getApiMethodName() {
		return "check_goods_exist";
	}

	public int getProduct_id() {
		return product_id;
	}

	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}

}
