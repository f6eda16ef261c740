/*
 * Describes the parameterless "adver_data_get" call; setParams returns null, so BaseRequest leaves
 * out the "params" field and sends only the common fields.
 */
package com.solrotia.market.request;

import com.solrotia.market.response.AdvertResponse;

public class AdvertRequest extends BaseRequest<AdvertResponse>{

	@Override
	protected String setParams() {
		return null;
	}

	@Override
	public String getApiMethodName() {
		return "adver_data_get";
	}

	@Override
	public Class<AdvertResponse> getResponseClass() {
		return AdvertResponse.class;
	}

}
