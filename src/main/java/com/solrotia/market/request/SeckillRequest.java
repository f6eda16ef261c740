/*
 * Builds the body for fetching a flash-sale list. The "type" key is fixed to "seckill_list",
 * list_time picks the day, and the user id and token come from the setters. The map is sent as
 * JSON under "cart_operate", and the reply is parsed as SeckillResponse.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.SeckillResponse;

import java.util.HashMap;
import java.util.Map;

public class SeckillRequest extends BaseRequest<SeckillResponse> {

    /**
     * These are values for list_time: TODAY is 1 and TOMORROW is 2. A list_time that is never set
     * stays 0, which matches neither.
     */
    public final static int TODAY=1;
    private String type;
    private int list_time;
    private String user_token;
    private long user_id;
    
    public final static int TOMORROW = 2;
    
    @Override
    protected String setParams() {
        Map<String,Object>mapParam=new HashMap<String, Object>();
        // This fixed value separates the list call from the "seckill_goods" call in
        // SeckillOrderRequest, which shares the same method name.
        mapParam.put("type", "seckill_list");
        mapParam.put("list_time", list_time);
        mapParam.put("user_token", user_token);
        mapParam.put("user_id", user_id);
        return new Gson().toJson(mapParam);
    }

    @Override
    public Class<SeckillResponse> getResponseClass() {
        return SeckillResponse.class;
    }

    @Override
    public String getApiMethodName() {
        return "cart_operate";
    }

    

    public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}


	public int getList_time() {
		return list_time;
	}

	public void setList_time(int list_time) {
		this.list_time = list_time;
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
