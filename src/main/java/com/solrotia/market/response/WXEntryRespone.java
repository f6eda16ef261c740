/*
 * Extends BaseResponse with one WXEntryResponeData payload and its getter and setter.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.WXEntryResponeData;

public class WXEntryRespone extends BaseResponse {
	/**
	 * Package-private, so classes in this package can read or replace it without the accessors.
	 */
	WXEntryResponeData data;

	public WXEntryResponeData getData() {
		return data;
	}

	public void setData(WXEntryResponeData data) {
		this.data = data;
	}
	

}
