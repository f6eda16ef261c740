/*
 * Extends BaseResponse with a TopHundredData payload, held as one reference that the accessors
 * read and replace.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.TopHundredData;

public class TopHundredResponse extends BaseResponse {
	private TopHundredData data;

	public TopHundredData getData() {
		return data;
	}

	public void setData(TopHundredData data) {
		this.data = data;
	}
	
	
}
