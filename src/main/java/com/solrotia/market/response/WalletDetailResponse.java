/*
 * Extends BaseResponse with one WalletDetailResponseData payload, stored by reference and null
 * until setData is called.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.WalletDetailResponseData;

public class WalletDetailResponse extends BaseResponse {
	private WalletDetailResponseData data;

	public WalletDetailResponseData getData() {
		return data;
	}

	public void setData(WalletDetailResponseData data) {
		this.data = data;
	}
}
