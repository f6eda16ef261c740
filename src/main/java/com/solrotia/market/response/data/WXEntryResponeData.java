/*
 * Read-only holder for the five strings a payment request needs; timestamp is kept as a String,
 * not a number, and nothing here assigns any of them.
 */
package com.solrotia.market.response.data;

/**
 * 微信支付的预支付信息。
 */
public class WXEntryResponeData extends ResponseDataBase {
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	private String sign;

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}
}
