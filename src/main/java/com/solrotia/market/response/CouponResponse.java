/*
 * Coupon page reply; its typed payload is reached only through getData.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.CouponResponseData;

/**
 * 优惠券页
 */
public class CouponResponse extends BaseResponse {
	private CouponResponseData data;

	public CouponResponseData getData() {
		return data;
	}
}
