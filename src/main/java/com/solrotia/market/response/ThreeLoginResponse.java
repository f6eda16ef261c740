/*
 * Extends BaseResponse with one ThreeLoginResponseData payload, kept in a private field and
 * exposed through a plain getter and setter.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.ThreeLoginResponseData;

public class ThreeLoginResponse extends BaseResponse {
	private ThreeLoginResponseData data;

	public ThreeLoginResponseData getData() {
		return data;
	}

	public void setData(ThreeLoginResponseData data) {
		this.data = data;
	}
	
}
