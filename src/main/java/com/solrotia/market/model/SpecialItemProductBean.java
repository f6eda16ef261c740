/*
 * Holds one topic item's click link and source platform as read-only strings.
 */
package com.solrotia.market.model;

/**
 * 专题里的一件商品：淘宝链接和来源平台（taobao / tmall）。
 */
public class SpecialItemProductBean {
	private String click_url;
	private String source_platform;

	public String getClick_url() {
		return click_url;
	}

	public String getSource_platform() {
		return source_platform;
	}
}
