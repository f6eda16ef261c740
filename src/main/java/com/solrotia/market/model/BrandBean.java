/*
 * An upcoming brand with id, name and picture. The fields have getters only, and is_subscribe is
 * kept as a plain int, not a boolean.
 */
package com.solrotia.market.model;

/**
 * 即将开售的品牌：is_subscribe 为 1 表示已订阅开售提醒
 */
public class BrandBean {
	private int brand_id;
	private String item_name;
	private String pic;
	private int is_subscribe;

	public int getBrand_id() {
		return brand_id;
	}

	public String getItem_name() {
		return item_name;
	}

	public String getPic() {
		return pic;
	}

	public int getIs_subscribe() {
		return is_subscribe;
	}
}
