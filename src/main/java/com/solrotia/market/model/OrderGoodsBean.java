/*
 * A read-only order line, Serializable so it can be passed in an Intent. order_id and
 * order_part_id are strings, price is text and quantity is an int count.
 */
package com.solrotia.market.model;

import java.io.Serializable;

/**
 * 订单中的一件商品（订单分单）
 */
public class OrderGoodsBean implements Serializable {
	private String order_id;
	private String order_part_id;
	private int goods_id;
	private String title;
	private String image;
	private String price;
	private int quantity;

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_part_id() {
		return order_part_id;
	}

	public int getGoods_id() {
		return goods_id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getPrice() {
		return price;
	}

	public int getQuantity() {
		return quantity;
	}
}
