/*
 * Holds three int counters, valid, invalid and will_invalid, beside an ArrayList of CouponBean
 * entries, with accessors and a toString.
 */
package com.solrotia.market.response.data;

import com.solrotia.market.model.CouponBean;

import java.util.ArrayList;

public class CouponResponseData extends ResponseDataBase {

	private int valid;
	private int invalid;
	private int will_invalid;
	private ArrayList<CouponBean> coupon_list;

	public int getValid() {
		return valid;
	}

	public void setValid(int valid) {
		this.valid = valid;
	}

	public int getInvalid() {
		return invalid;
	}

	public void setInvalid(int invalid) {
		this.invalid = invalid;
	}

	public ArrayList<CouponBean> getCoupon_list() {
		return coupon_list;
	}

	public void setCoupon_list(ArrayList<CouponBean> coupon_list) {
		this.coupon_list = coupon_list;
	}

	public int getWill_invalid() {
		return will_invalid;
	}

	public void setWill_invalid(int will_invalid) {
		this.will_invalid = will_invalid;
	}

	/**
	 * will_invalid is left out of the text; a null coupon list prints as Coupon_list=null, and a
	 * filled one uses ArrayList's bracketed element strings.
	 */
	@Override
	public String toString() {
		return "CouponResponseData [valid=" + valid + ", invalid=" + invalid
				+ ", Coupon_list=" + coupon_list + "]";
	}

}
