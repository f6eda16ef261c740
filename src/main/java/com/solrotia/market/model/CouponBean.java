/*
 * A read-only coupon. The amount is a float, while the condition and end time are kept as the text
 * received.
 */
package com.solrotia.market.model;

/**
 * 优惠券：金额，使用条件，到期时间
 */
public class CouponBean {
	private float money;
	private String condition;
	private String end_time;

	public float getMoney() {
		return money;
	}

	public String getCondition() {
		return condition;
	}

	public String getEnd_time() {
		return end_time;
	}
}
