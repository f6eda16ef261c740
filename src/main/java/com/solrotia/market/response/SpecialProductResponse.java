/*
 * Adds a SpecialProductResponseData payload to BaseResponse; the field is null until setData runs,
 * and getData returns it unchanged.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.SpecialProductResponseData;

public class SpecialProductResponse extends BaseResponse {
	private SpecialProductResponseData data;

	public SpecialProductResponseData getData() {
		return data;
	}

	public void setData(SpecialProductResponseData data) {
		this.data = data;
	}

}
