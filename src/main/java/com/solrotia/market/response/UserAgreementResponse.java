/*
 * Adds a UserAgreementResponseData payload to BaseResponse through one private field and its
 * getter and setter, with no other state.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.UserAgreementResponseData;

public class UserAgreementResponse extends BaseResponse {

	private UserAgreementResponseData data;

	public UserAgreementResponseData getData() {
		return data;
	}

	public void setData(UserAgreementResponseData data) {
		this.data = data;
	}
	
	
}
