/*
 * Changes or resets a login or pay password. The server method is whatever setMethodname stored,
 * so this one class serves several calls. setParams picks the identity, the proof and the new
 * password from whichever fields are non-empty, so callers set only the fields their case needs.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.ModifyPwdResponse;

import java.util.HashMap;
import java.util.Map;

public class ModifyPwdRequest extends BaseRequest<ModifyPwdResponse>{

	private String new_login_password;
	private String old_login_password;
	private String new_pay_password;
	private String old_pay_password;
	private String user_token;
	private long user_id;
	private String username;
	private String code;
	private String mobile;
	/**
	 * getApiMethodName returns this value as it is, so it must be set before getTextParams runs,
	 * since that value is both signed and sent as "method".
	 */
	private String methodname;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMethodname() {
		return methodname;
	}

	public void setMethodname(String methodname) {
		this.methodname = methodname;
	}

	@Override
	protected String setParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		// For identity, a non-empty username is sent alone; a null or empty one sends user_id and
		// user_token instead.
		if (null == username || username.equals("")) {
			params.put("user_id", user_id);
			params.put("user_token", user_token);
		} else {
			params.put("username", username);
		}
		// For proof, a non-empty code wins and no old password is sent; otherwise old_pwd is the
		// old login password, falling back to the old pay password when that is empty, e.g. code
		// "", old login "a" and old pay "b" send old_pwd "a".
		if (null == code||code.equals("")) {
			if(null == old_login_password || old_login_password.equals("")){
				params.put("old_pwd", old_pay_password);
			}else
				params.put("old_pwd", old_login_password);
		} else
			params.put("code", code);
		// The new login password takes priority; when it is null or empty, new_pwd is whatever
		// new_pay_password holds, even if that is empty too.
		if (null == new_login_password||new_login_password.equals(""))
			params.put("new_pwd", new_pay_password);
		else
			params.put("new_pwd", new_login_password);
		return new Gson().toJson(params);
	}

	@Override
	public String getApiMethodName() {
		return methodname;
	}

	@Override
	public Class<ModifyPwdResponse> getResponseClass() {
		return ModifyPwdResponse.class;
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

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getNew_login_password() {
		return new_login_password;
	}

	public void setNew_login_password(String new_login_password) {
		this.new_login_password = new_login_password;
	}

	public String getOld_login_password() {
		return old_login_password;
	}

	public void setOld_login_password(String old_login_password) {
		this.old_login_password = old_login_password;
	}

	public String getNew_pay_password() {
		return new_pay_password;
	}

	public void setNew_pay_password(String new_pay_password) {
		this.new_pay_password = new_pay_password;
	}

	public String getOld_pay_password() {
		return old_pay_password;
	}

	public void setOld_pay_password(String old_pay_password) {
		this.old_pay_password = old_pay_password;
	}
}
