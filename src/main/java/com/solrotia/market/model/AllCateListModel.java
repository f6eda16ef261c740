/*
 * A read-only pair of category id and banner image for a category entry.
 */
package com.solrotia.market.model;

/**
 * 分类横幅：分类ID和图片
 */
public class AllCateListModel {
	private int cate_id;
	private String image;

	public int getCate_id() {
		return cate_id;
	}

	public String getImage() {
		return image;
	}
}
