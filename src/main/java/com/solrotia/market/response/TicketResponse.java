/*
 * Attaches a TicketResponseData payload to BaseResponse; getData returns null until setData has
 * stored one.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.TicketResponseData;

public class TicketResponse extends BaseResponse {
	private TicketResponseData data;

	public TicketResponseData getData() {
		return data;
	}

	public void setData(TicketResponseData data) {
		this.data = data;
	}
	
}
