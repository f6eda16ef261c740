/*
 * Registration reply; it is also the reply type of third-party login, through QqLoginRequest.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.RegistResponseData;

/**
 * 注册的返回：data 为注册（登录）的用户。
 */
public class RegistResponse extends BaseResponse {
	private RegistResponseData data;

	public RegistResponseData getData() {
		return data;
	}
}
