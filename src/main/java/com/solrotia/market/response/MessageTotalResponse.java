/*
 * Unread total reply; the count itself is read from MessageTotalResponseData.getTotal.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.MessageTotalResponseData;

/**
 * 未读消息总数
 */
public class MessageTotalResponse extends BaseResponse {
	private MessageTotalResponseData data;

	public MessageTotalResponseData getData() {
		return data;
	}
}
