/*
 * A read-only notice that nests an OrderGoodsBean for the related order item. id and new_time are
 * strings, total is an int count, and type is compared as a string, where any value other than
 * refund means logistics.
 */
package com.solrotia.market.model;

/**
 * 通知：type 为 refund 时是退款通知，否则是物流通知；total 为未读数
 */
public class MessageModel {
	private String id;
	private String type;
	private String tag;
	private String title;
	private String content;
	private String img;
	private String new_time;
	private int total;
	private OrderGoodsBean goods;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getTag() {
		return tag;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImg() {
		return img;
	}

	public String getNew_time() {
		return new_time;
	}

	public int getTotal() {
		return total;
	}

	public OrderGoodsBean getGoods() {
		return goods;
	}
}
