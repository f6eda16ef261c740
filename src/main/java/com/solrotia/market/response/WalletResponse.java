/*
 * Extends BaseResponse with a WalletResponseData payload that the getter and setter pass through
 * unchanged.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.WalletResponseData;

public class WalletResponse extends BaseResponse {
	private WalletResponseData data;

	public WalletResponseData getData() {
		return data;
	}

	public void setData(WalletResponseData data) {
		this.data = data;
	}
}
