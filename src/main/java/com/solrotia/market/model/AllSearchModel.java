/*
 * A read-only holder of one hot search keyword's text.
 */
package com.solrotia.market.model;

/**
 * 热门搜索关键词
 */
public class AllSearchModel {
	private String name;

	public String getName() {
		return name;
	}
}
