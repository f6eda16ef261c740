/*
 * Builds the body for putting a flash-sale item into the cart. The five caller-set fields, plus a
 * fixed "type" of "seckill_goods", are serialized to JSON and sent under the shared method name
 * "cart_operate", and the reply is parsed as SeckillOrderResponse. SeckillRequest uses the same
 * method name with a different type value, so that value tells the two calls apart.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.SeckillOrderResponse;

import java.util.HashMap;
import java.util.Map;

public class SeckillOrderRequest extends BaseRequest<SeckillOrderResponse> {

    private int seckill_id;
    private int product_id;
    private int quantity;
    private long user_id;
    private String product_sku;
    
    @Override
    protected String setParams() {
        // The three int fields and user_id are primitives, so each is written even when unset, for
        // example "quantity":0.
        Map<String,Object>mapParam=new HashMap<String, Object>();
        mapParam.put("seckill_id", seckill_id);
        mapParam.put("product_id", product_id);
        mapParam.put("quantity", quantity);
        mapParam.put("user_id", user_id);
        mapParam.put("product_sku", product_sku);
        // This value is hard-coded rather than read from a field. Changing it would send a
        // different operation under the same "cart_operate" method.
        mapParam.put("type", "seckill_goods");
        return new Gson().toJson(mapParam);
    }

    @Override
    public Class<SeckillOrderResponse> getResponseClass() {
        return SeckillOrderResponse.class;
    }

    @Override
    public String getApiMethodName() {
        return "cart_operate";
    }

	public int getSeckill_id() {
		return seckill_id;
	}

	public void setSeckill_id(int seckill_id) {
		this.seckill_id = seckill_id;
	}

	public int getProduct_id() {
		return product_id;
	}

	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public String getProduct_sku() {
		return product_sku;
	}

	public void setProduct_sku(String product_sku) {
		this.product_sku = product_sku;
	}
    

   

}
