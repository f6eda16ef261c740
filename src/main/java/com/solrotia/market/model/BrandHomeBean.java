/*
 * A read-only home brand entry. Besides type and key it carries the int flag is_check and
 * source_platform as received text.
 */
package com.solrotia.market.model;

/**
 * 首页品牌项：type 决定打开方式，key 为其参数。
 */
public class BrandHomeBean {
	private int type;
	private String key;
	private String title;
	/** 1 本地商品，0 第三方 */
	private int is_check;
	private String source_platform;

	public int getType() {
		return type;
	}

	public String getKey() {
		return key;
	}

	public String getTitle() {
		return title;
	}

	public int getIs_check() {
		return is_check;
	}

	public String getSource_platform() {
		return source_platform;
	}
}
