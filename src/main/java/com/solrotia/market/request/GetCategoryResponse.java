/*
 * A reply model that adds one GetCategoryData payload, held in data, to BaseResponse.
 */
package com.solrotia.market.request;

import com.solrotia.market.response.BaseResponse;
import com.solrotia.market.response.data.GetCategoryData;

public class GetCategoryResponse extends BaseResponse {

	private GetCategoryData data;
	public void setData(GetCategoryData data) {
		this.data = data;
	}
	public GetCategoryData getData() {
		return data;
	}


}
