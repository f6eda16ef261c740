/*
 * Holds an address id, an idcard string and a boolean result flag as plain ResponseDataBase fields
 * with accessors.
 */
package com.solrotia.market.response.data;

public class AddressAddResponseData extends ResponseDataBase {

	private long address_id; // 收货地址ID
	private String idcard; // 身份证号
	/**
	 * Defaults to false when never set; its getter follows the boolean is-prefix naming, so it
	 * reads as isResult.
	 */
	private boolean result;
	
	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public long getAddress_id() {
		return address_id;
	}

	public void setAddress_id(long address_id) {
		this.address_id = address_id;
	}

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

}
