/*
 * A read-only history item, except for checked, which starts false and changes only through
 * setChecked. event_price is kept as a string.
 */
package com.solrotia.market.model;

/**
 * 浏览记录里的商品；checked 只在编辑时用，不来自服务器
 */
public class FootMarkModel {
	private int goods_id;
	private String title;
	private String image;
	private String event_price;
	private boolean checked;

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

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
