/*
 * Read-only holder for one page of ProductBean items, with total_count counting all items rather
 * than this page alone.
 */
package com.solrotia.market.response.data;

import com.solrotia.market.model.ProductBean;

import java.util.List;

/**
 * 一页商品和商品总数。
 */
public class TopHundredData extends ResponseDataBase {
	private List<ProductBean> productlist;
	private int total_count;

	public List<ProductBean> getProductlist() {
		return productlist;
	}

	public int getTotal_count() {
		return total_count;
	}
}
