/*
 * Extends BaseResponse with one StartInfoResponseData payload that setData stores and getData
 * hands back as the same reference.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.StartInfoResponseData;

public class StartInfoResponse extends BaseResponse {
	private StartInfoResponseData data;

	public StartInfoResponseData getData() {
		return data;
	}

	public void setData(StartInfoResponseData data) {
		this.data = data;
	}
	
	
}
