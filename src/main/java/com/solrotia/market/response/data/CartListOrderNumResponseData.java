/*
 * Holds two int counters, cart_num and order_num, each defaulting to 0 when never set and exposed
 * through plain accessors.
 */
package com.solrotia.market.response.data;

public class CartListOrderNumResponseData extends ResponseDataBase {

	private int cart_num;
	private int order_num;

	public int getCart_num() {
		return cart_num;
	}

	public void setCart_num(int cart_num) {
		this.cart_num = cart_num;
	}

	public int getOrder_num() {
		return order_num;
	}

	public void setOrder_num(int order_num) {
		this.order_num = order_num;
	}

}
