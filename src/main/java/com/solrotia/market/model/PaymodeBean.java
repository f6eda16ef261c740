/*
 * A read-only payment option. selected and bind are booleans that stay false unless the server
 * sets them.
 */
package com.solrotia.market.model;

/**
 * 支付方式：名称、类型（1 钱包、2 支付宝、3 微信、4 银联）、是否选中、钱包是否已绑定。
 */
public class PaymodeBean {
	private String pay_name;
	private int pay_type;
	private boolean selected;
	private boolean bind;

	public String getPay_name() {
		return pay_name;
	}

	public int getPay_type() {
		return pay_type;
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isBind() {
		return bind;
	}
}
