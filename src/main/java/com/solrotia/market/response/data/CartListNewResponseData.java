/*
 * Holds a count, float shipping, discount and total fees, discount text lines, a list of EventBean
 * entries and a cart URL string. Compared with CarListResponseData, the item list is typed
 * EventBean instead of ProductCarBean, and a URL field is added.
 */
package com.solrotia.market.response.data;

import com.solrotia.market.model.EventBean;

import java.util.List;

public class CartListNewResponseData extends ResponseDataBase {

	private int count;
	private float shipping_fee;
	/**
	 * Null until setEvent_data; count is not derived from its size.
	 */
	private List<EventBean> event_data;
	private float discount_fee;
	private List<String> discount_info;
	private float total_fee;
	/**
	 * Plain string with no format check; null when the payload leaves it unset.
	 */
	private String taobao_cart_url;

	public float getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(float total_fee) {
		this.total_fee = total_fee;
	}

	
	public String getTaobao_cart_url() {
		return taobao_cart_url;
	}

	public void setTaobao_cart_url(String taobao_cart_url) {
		this.taobao_cart_url = taobao_cart_url;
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

	public List<EventBean> getEvent_data() {
		return event_data;
	}

	public void setEvent_data(List<EventBean> event_data) {
		this.event_data = event_data;
	}


}
