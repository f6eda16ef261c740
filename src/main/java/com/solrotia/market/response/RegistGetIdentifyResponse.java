/*
 * SMS code reply; data is the bare base type, holding only a nested code and msg.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.ResponseDataBase;

/**
 * 获取短信验证码的返回。
 */
public class RegistGetIdentifyResponse extends BaseResponse {
	private ResponseDataBase data;

	public ResponseDataBase getData() {
		return data;
	}
}
