/*
 * My comments reply; the list and the count come from MycommentResponseData through getData.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.MycommentResponseData;

/**
 * 我的评论列表
 */
public class MycommentResponse extends BaseResponse {
	private MycommentResponseData data;

	public MycommentResponseData getData() {
		return data;
	}
}
