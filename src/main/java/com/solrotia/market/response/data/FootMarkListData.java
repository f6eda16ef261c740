/*
 * Holds an int total_count, a list of FootMarkModel entries and the empty_name string, each read
 * and written through plain accessors.
 */
package com.solrotia.market.response.data;

import com.solrotia.market.model.FootMarkModel;

import java.util.List;

/**
 * Extends ResponseDataBase; total_count defaults to 0 and goods_list to null when never set.
 */
public class FootMarkListData extends ResponseDataBase {
	/* 总数量 */
	private int total_count;
	/* 商品列表 */
	private List<FootMarkModel> goods_list;
	/* 标题 */
	private String empty_name;

	public int getTotal_count() {
		return total_count;
	}

	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}

	public List<FootMarkModel> getGoods_list() {
		return goods_list;
	}

	public void setGoods_list(List<FootMarkModel> goods_list) {
		this.goods_list = goods_list;
	}

	public String getEmpty_name() {
		return empty_name;
	}

	public void setEmpty_name(String empty_name) {
		this.empty_name = empty_name;
	}

}
