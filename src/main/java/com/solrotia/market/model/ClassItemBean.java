/*
 * A read-only grid entry carrying only a title string.
 */
package com.solrotia.market.model;

/**
 * 分类格子的一项：标题。
 */
public class ClassItemBean {
	private String title;

	public String getTitle() {
		return title;
	}
}
