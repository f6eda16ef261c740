/*
 * A shipping address with its id, consignee, phone and address text. It is read-only and
 * Serializable, so it can travel in an Intent.
 */
package com.solrotia.market.model;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressBean implements Serializable {
	private long address_id;
	private String consignee; // 收货人
	private String mobile;
	private String address;

	public long getAddress_id() {
		return address_id;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAddress() {
		return address;
	}
}
