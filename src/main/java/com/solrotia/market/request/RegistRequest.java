/*
 * Builds the body of an account registration call. Callers fill the fields through the setters,
 * and setParams packs all eight of them into one JSON object keyed by the field names. The base
 * request class does the sending; this class only names the API method "regist_request" and has
 * the reply parsed as RegistResponse.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.RegistResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 类描述：账号注册请求类
 */
public class RegistRequest extends BaseRequest<RegistResponse> {
	private String username;
	private String password;
	private String umeng_channel;
	private String cookie_cart_id;
	private int get_credit;//1为显示送积分提示，0为不显示提示
	private String send_code;//推广码
    private String invitation_code;
    private String alipay_user;
	
    /**
     * Values meant for get_credit. Because get_credit is a primitive int it starts at 0, so the
     * credit prompt stays off unless a caller sets GET_CREDIT_TRUE.
     */
    public final static int GET_CREDIT_TRUE = 1;
    public final static int GET_CREDIT_FALSE = 0;
    
	@Override
	public String getApiMethodName() {
		return "regist_request";
	}

	@Override
	protected String setParams() {
		// Every field goes into the map even when unset. Under Gson's default settings, null
		// String values are left out of the output, while get_credit is always written, as 0 if it
		// was never set.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("username", username);
		map.put("password", password);
		map.put("umeng_channel", umeng_channel);
		map.put("cookie_cart_id", cookie_cart_id);
		map.put("get_credit", get_credit);
		map.put("send_code", send_code);
		map.put("invitation_code", invitation_code);
		map.put("alipay_user", alipay_user);
		// A new map and Gson instance are made on each call, so any setter change made before this
		// runs shows up in the body.
		return new Gson().toJson(map);
	}

	@Override
	public Class<RegistResponse> getResponseClass() {
		return RegistResponse.class;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUmeng_channel() {
		return umeng_channel;
	}

	public void setUmeng_channel(String umeng_channel) {
		this.umeng_channel = umeng_channel;
	}

	public String getCookie_cart_id() {
		return cookie_cart_id;
	}

	public void setCookie_cart_id(String cookie_cart_id) {
		this.cookie_cart_id = cookie_cart_id;
	}

	public int getGet_credit() {
		return get_credit;
	}

	public void setGet_credit(int get_credit) {
		this.get_credit = get_credit;
	}

	public String getSend_code() {
		return send_code;
	}

	public void setSend_code(String send_code) {
		this.send_code = send_code;
	}

	public String getInvitation_code() {
        return invitation_code;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }
    
    public String getAlipay_user() {
		return alipay_user;
	}

	public void setAlipay_user(String alipay_user) {
		this.alipay_user = alipay_user;
	}
	
	
}
