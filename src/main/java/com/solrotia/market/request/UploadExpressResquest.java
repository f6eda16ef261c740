/*
 * Uploads shipping details for part of an order under "upload_express_info". The order part id,
 * express_id, express_num and the user's id and token go into a JSON body, and the reply is parsed
 * as UploadExpressResponse.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.UploadExpressResponse;

import java.util.HashMap;

public class UploadExpressResquest extends BaseRequest<UploadExpressResponse> {

    /**
     * order_part_id is a String while express_id is an int, so they serialize differently:
     * "order_part_id":"12" but "express_id":12.
     */
    private String order_part_id;
    private int express_id;
    private String express_num;
    private long user_id;
    private String user_token;
    
    @Override
    protected String setParams() {
        // express_id and user_id are primitives and always appear, as 0 when unset. Null strings
        // such as a missing express_num are omitted from the output.
        HashMap<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("order_part_id", order_part_id); 
        mapParam.put("express_id", express_id);
        mapParam.put("express_num", express_num);
        mapParam.put("user_id", user_id);
        mapParam.put("user_token", user_token);
        return new Gson().toJson(mapParam);
    }

    @Override
    public Class<UploadExpressResponse> getResponseClass() {
        return UploadExpressResponse.class;
    }

    @Override
    public String getApiMethodName() {
        return "upload_express_info";
    }

	public String getOrder_part_id() {
		return order_part_id;
	}

	public void setOrder_part_id(String order_part_id) {
		this.order_part_id = order_part_id;
	}

	public int getExpress_id() {
		return express_id;
	}

	public void setExpress_id(int express_id) {
		this.express_id = express_id;
	}

	public String getExpress_num() {
		return express_num;
	}

	public void setExpress_num(String express_num) {
		this.express_num = express_num;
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
