/*
 * Holds one product in a search or category list. The event price is kept as a String, so it has
 * to be parsed before any arithmetic.
 */
package com.solrotia.market.model;

/**
 * 搜索、分类列表里的商品
 */
public class SearchProModel {
	private int goods_id;
	private String title;
	private String image;
	private String event_price;

	public int getGoods_id() {
		return goods_id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getEvent_price() {
		return event_price;
	}
}
