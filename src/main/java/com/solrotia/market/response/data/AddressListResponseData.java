/*
 * Wraps a list of AddressBean entries in a ResponseDataBase; the list is null until set and is
 * returned by reference, so callers share it.
 */
package com.solrotia.market.response.data;

import com.solrotia.market.model.AddressBean;

import java.util.List;

public class AddressListResponseData extends ResponseDataBase {
	
	private List<AddressBean> address_list;

	public List<AddressBean> getAddress_list() {
		return address_list;
	}

	public void setAddress_list(List<AddressBean> address_list) {
		this.address_list = address_list;
	}

}
