/*
 * Reply holding the saved address list, which is exposed read-only through getData.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.AddressListResponseData;

public class AddressListResponse extends BaseResponse {
	private AddressListResponseData data;

	public AddressListResponseData getData() {
		return data;
	}
}
