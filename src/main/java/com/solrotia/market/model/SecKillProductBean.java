/*
 * Holds one flash-sale product with its time window, status code and the server clock. Every field
 * except status and server_time is read-only.
 */
package com.solrotia.market.model;

/**
 * 秒杀商品。status：1 抢购中、2 已结束、3 即将开始、4 已售完；begin_at、end_at 与服务器时间同为秒。
 */
public class SecKillProductBean {
	private int product_id;
	private String product_name;
	private String product_image;
	private String product_price;
	private int begin_at;
	private int end_at;
	private int status;
	private String server_time;

	public int getProduct_id() {
		return product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getProduct_image() {
		return product_image;
	}

	public String getProduct_price() {
		return product_price;
	}

	public int getBegin_at() {
		return begin_at;
	}

	public int getEnd_at() {
		return end_at;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Returned as a String while begin_at and end_at are ints, so it must be parsed before
	 * comparing. For example, "100" against an end_at of 160 leaves 60 seconds.
	 */
	public String getServer_time() {
		return server_time;
	}

	public void setServer_time(String server_time) {
		this.server_time = server_time;
	}
}
