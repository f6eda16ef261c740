/*
 * Refund application result, sharing the CommonData payload with UploadExpressResponse.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.CommonData;

/**
 * 申请退款的结果
 */
public class UserApplyRefundResponse extends BaseResponse {
	private CommonData data;

	public CommonData getData() {
		return data;
	}
}
