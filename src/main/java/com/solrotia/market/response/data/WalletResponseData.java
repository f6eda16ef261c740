/*
 * Read-only balance and bind flag; when unset they read as 0.0 and false.
 */
package com.solrotia.market.response.data;

/**
 * 钱包：可用余额，是否已绑定手机
 */
public class WalletResponseData extends ResponseDataBase {
	private float usable;
	private boolean isBind;

	public float getUsable() {
		return usable;
	}

	public boolean isBind() {
		return isBind;
	}
}
