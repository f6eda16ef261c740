/*
 * Groups a count, shipping, discount and total fees held as float, a list of ProductCarBean
 * entries and discount text lines. Every member is a plain accessor, so no total is computed or
 * checked against the others here.
 */
package com.solrotia.market.response.data;

import com.solrotia.market.model.ProductCarBean;

import java.util.List;

public class CarListResponseData extends ResponseDataBase {

	/**
	 * Defaults to 0 when never set and is kept apart from product_data; nothing ties it to that
	 * list's size.
	 */
	private int count;
	private float shipping_fee;
	private float total_fee;
	private List<ProductCarBean> product_data;
	private float discount_fee;
	/**
	 * Null until set; the setter keeps the caller's list itself rather than a copy.
	 */
	private List<String> discount_info;

	public float getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(float total_fee) {
		this.total_fee = total_fee;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public float getShipping_fee() {
		return shipping_fee;
	}

	public void setShipping_fee(float shipping_fee) {
		this.shipping_fee = shipping_fee;
	}

	public List<ProductCarBean> getProduct_data() {
		return product_data;
	}

	public void setProduct_data(List<ProductCarBean> product_data) {
		this.product_data = product_data;
	}

	public float getDiscount_fee() {
		return discount_fee;
	}

	public void setDiscount_fee(float discount_fee) {
		this.discount_fee = discount_fee;
	}

	public List<String> getDiscount_info() {
		return discount_info;
	}

	public void setDiscount_info(List<String> discount_info) {
		this.discount_info = discount_info;
	}

}
