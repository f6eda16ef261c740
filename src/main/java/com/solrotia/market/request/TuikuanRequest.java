/*
 * Submits a return request for one order under "order_return_request". The user's id and token,
 * the order id, and the contact, logistics, reason and out_express_name strings are copied into a
 * map, serialized with Gson, and the reply is parsed as NormalResultResponse. No field is checked
 * here, so text such as contact or reason goes out exactly as the setters received it.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.NormalResultResponse;

import java.util.HashMap;
import java.util.Map;

public class TuikuanRequest extends BaseRequest<NormalResultResponse> {

    private long user_id;
    private String user_token;
    private long order_id;
    private String contact;
    private String logistics;
    private String reason;
    private String out_express_name;
    
    @Override
    protected String setParams() {
        // user_id and order_id are longs and are always written, as 0 when unset. A string that is
        // never set is dropped from the JSON under Gson's default null handling, so the key is
        // absent rather than empty.
        Map<String,Object> mapParam = new HashMap<String, Object>();
        mapParam.put("user_id", user_id);
        mapParam.put("user_token", user_token);
        mapParam.put("order_id", order_id);
        mapParam.put("contact", contact);
        mapParam.put("logistics", logistics);
        mapParam.put("reason", reason);
        mapParam.put("out_express_name", out_express_name);
        return new Gson().toJson(mapParam);
    }

    @Override
    public String getApiMethodName() {
        return "order_return_request";
    }

    @Override
    public Class<NormalResultResponse> getResponseClass() {
        return NormalResultResponse.class;
    }

	/**
	 * out_express_name is serialized under the same key as the field name, like every other field
	 * in this request.
	 */
	public String getOut_express_name() {
		return out_express_name;
	}

	public void setOut_express_name(String out_express_name) {
		this.out_express_name = out_express_name;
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

	public long getOrder_id() {
		return order_id;
	}

	public void setOrder_id(long order_id) {
		this.order_id = order_id;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getLogistics() {
		return logistics;
	}

	public void setLogistics(String logistics) {
		this.logistics = logistics;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
    


}
