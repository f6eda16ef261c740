/*
 * Extends BaseResponse with a UserInfoResponseData payload, its accessors and a toString that
 * prints only that payload.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.UserInfoResponseData;

/**
 * 
 * @Title: UserInfoResponse.java 
 * @Package com.solrotia.market.response 
 * @Description: 通过uid获取用户信息
 */
public class UserInfoResponse extends  BaseResponse{
	private UserInfoResponseData data;

	/**
	 * Only data appears in the text, so fields inherited from BaseResponse are left out; a null
	 * payload prints as data=null.
	 */
	@Override
	public String toString() {
		return "UserInfoResponse [data=" + data + "]";
	}

	public UserInfoResponseData getData() {
		return data;
	}

	public void setData(UserInfoResponseData data) {
		this.data = data;
	}
	
}
