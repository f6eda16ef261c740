/*
 * Here data is a bare string rather than an object, unlike most replies.
 */
package com.solrotia.market.response;

/**
 * data 为一个字符串（如页面地址）的返回。
 */
public class CommonResponse extends BaseResponse {
	private String data;

	public String getData() {
		return data;
	}
}
