/*
 * Groups upcoming-sale brands under a title and a tip. The brand list is returned exactly as
 * stored and is null until it is filled.
 */
package com.solrotia.market.model;

import java.util.List;

/**
 * 即将开售的一个分组：标题、提示和其中的品牌
 */
public class SellsoonBean {
	private String title;
	private String title_tip;
	private List<BrandBean> sellsoonbrands;

	public String getTitle() {
		return title;
	}

	public String getTitle_tip() {
		return title_tip;
	}

	public List<BrandBean> getSellsoonbrands() {
		return sellsoonbrands;
	}
}
