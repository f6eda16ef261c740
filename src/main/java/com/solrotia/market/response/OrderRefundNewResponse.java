/*
 * Refund reply whose data maps straight onto the model OrderRefundBean.
 */
package com.solrotia.market.response;

import com.solrotia.market.model.OrderRefundBean;

public class OrderRefundNewResponse extends BaseResponse {
	private OrderRefundBean data;

	public OrderRefundBean getData() {
		return data;
	}
}
