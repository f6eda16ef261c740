/*
 * Reply to adding an address; its payload is read through getData and has no setter.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.AddressAddResponseData;

public class AddressAddResponse extends BaseResponse {
	private AddressAddResponseData data;

	public AddressAddResponseData getData() {
		return data;
	}
}
