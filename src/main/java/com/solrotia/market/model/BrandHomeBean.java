package com.solrotia.market.model;

/**
 * 首页品牌项：type 决定打开方式，key 为其参数。
 */
public class BrandHomeBean {
	private int type;
	private String key;
	private String title;

	public int getType() {
		return type;
	}

	public String getKey() {
		return key;
	}

	public String getTitle() {
		return title;
	}
}
