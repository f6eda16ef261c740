/*
 * Pairs BaseResponse with a single SpecialLikeResponseData payload, stored and returned by
 * reference through a plain getter and setter.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.SpecialLikeResponseData;

public class SpecialLikeResponse extends BaseResponse {
	private SpecialLikeResponseData data;

	public SpecialLikeResponseData getData() {
		return data;
	}

	public void setData(SpecialLikeResponseData data) {
		this.data = data;
	}
	
}
