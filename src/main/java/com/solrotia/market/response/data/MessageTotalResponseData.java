/*
 * Unread notice total; a missing key leaves it at 0.
 */
package com.solrotia.market.response.data;

public class MessageTotalResponseData extends ResponseDataBase {
	private int total;

	public int getTotal() {
		return total;
	}
}
