/*
 * Extends BaseResponse with a single HomeListData payload, held by reference and null until set.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.HomeListData;

public class SubjectResponse extends BaseResponse {

	private HomeListData data;

	public HomeListData getData() {
		return data;
	}

	public void setData(HomeListData data) {
		this.data = data;
	}
	
	
}
