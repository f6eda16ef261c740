/*
 * Holds a List of SearchProModel results, an ArrayList of CategoryBean entries and an int
 * total_count. The count is set on its own and never derived from productlist's size.
 */
package com.solrotia.market.response.data;

import com.solrotia.market.model.CategoryBean;
import com.solrotia.market.model.SearchProModel;

import java.util.ArrayList;
import java.util.List;

public class FondGoodsData extends ResponseDataBase {
	/**
	 * Null until setProductlist; the getters return the stored lists themselves.
	 */
	private List<SearchProModel> productlist;
	private ArrayList<CategoryBean> category_list;
	private int total_count;

	public int getTotal_count() {
		return total_count;
	}

	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}
	public List<SearchProModel> getProductlist() {
		return productlist;
	}
	public void setProductlist(List<SearchProModel> productlist) {
		this.productlist = productlist;
	}

	public ArrayList<CategoryBean> getCategory_list() {
		return category_list;
	}

	public void setCategory_list(ArrayList<CategoryBean> category_list) {
		this.category_list = category_list;
	}
}
