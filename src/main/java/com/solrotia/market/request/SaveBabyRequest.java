/*
 * Saves a child profile for the signed-in user: seven setters fill the fields and setParams turns
 * them into one JSON object. The reply is read only as the shared BaseResponse envelope.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存宝宝信息；address 为城市（区）编号
 */
public class SaveBabyRequest extends BaseRequest<BaseResponse> {
	private long user_id;
	private String user_token;
	private String baby_name;
	/**
	 * Dates travel as strings exactly as set; this class checks and converts no format.
	 */
	private String baby_birthday_at;
	private String mother_birthday_at;
	/**
	 * baby_sex is a free string, and this class enforces no allowed values for it.
	 */
	private String baby_sex;
	private String address;

	@Override
	protected String setParams() {
		// Key order in the JSON follows HashMap iteration, not this put order, so the server must
		// read keys by name.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", user_id);
		map.put("user_token", user_token);
		map.put("baby_name", baby_name);
		map.put("baby_birthday_at", baby_birthday_at);
		map.put("mother_birthday_at", mother_birthday_at);
		map.put("baby_sex", baby_sex);
		map.put("address", address);
		return new Gson().toJson(map);
	}

	@Override
	public String getApiMethodName() {
		return "baby_info_save";
	}

	@Override
	public Class<BaseResponse> getResponseClass() {
		return BaseResponse.class;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}

	public void setBaby_name(String baby_name) {
		this.baby_name = baby_name;
	}

	public void setBaby_birthday_at(String baby_birthday_at) {
		this.baby_birthday_at = baby_birthday_at;
	}

	public void setMother_birthday_at(String mother_birthday_at) {
		this.mother_birthday_at = mother_birthday_at;
	}

	public void setBaby_sex(String baby_sex) {
		this.baby_sex = baby_sex;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
