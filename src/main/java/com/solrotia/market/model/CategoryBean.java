/*
 * A read-only sub-category tab holding its id, its title and the is_check flag as a plain int.
 */
package com.solrotia.market.model;

/**
 * 子分类页签：is_check 为 1 的页签默认选中
 */
public class CategoryBean {
	private int cate_id;
	private String title;
	private int is_check;

	public int getCate_id() {
		return cate_id;
	}

	public String getTitle() {
		return title;
	}

	public int getIs_check() {
		return is_check;
	}
}
