/*
 * A read-only advert item with only key and title strings.
 */
package com.solrotia.market.model;

/**
 * 广告项：key 为其参数，title 为标题。
 */
public class AdvertBean {
	private String key;
	private String title;

	public String getKey() {
		return key;
	}

	public String getTitle() {
		return title;
	}
}
