/*
 * Holds one coupon's id, amount, minimum spend, condition text and validity window. There are no
 * setters, so the fields can only be filled from inside the class or by reflection.
 */
package com.solrotia.market.model;

/**
 * 抵扣券：金额，满 mini_price 可用，有效期
 */
public class TicketBean {
	private long id;
	private float money;
	private float mini_price;
	private String condition;
	private String begin_time;
	private String end_time;

	public long getId() {
		return id;
	}

	public float getMoney() {
		return money;
	}

	public float getMini_price() {
		return mini_price;
	}

	public String getCondition() {
		return condition;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public String getEnd_time() {
		return end_time;
	}
}
