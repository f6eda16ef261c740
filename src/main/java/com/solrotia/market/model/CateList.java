/*
 * A read-only second-level category; pid links it to the parent category's cate_id.
 */
package com.solrotia.market.model;

/**
 * 二级分类：id、名称和上级分类 id。
 */
public class CateList {
	private int cate_id;
	private String title;
	private int pid;

	public int getCate_id() {
		return cate_id;
	}

	public String getTitle() {
		return title;
	}

	public int getPid() {
		return pid;
	}
}
