/*
 * Pairs a list of CategoryBean entries with an activity_tip string on a ResponseDataBase, both
 * exposed through plain accessors.
 */
package com.solrotia.market.response.data;

import com.solrotia.market.model.CategoryBean;

import java.util.List;

public class GoodCateData extends ResponseDataBase {

	private List<CategoryBean> category_list;
	
	/**
	 * Free text with no format check; null when never set.
	 */
	private String activity_tip;
	
	public String getActivity_tip() {
		return activity_tip;
	}

	public void setActivity_tip(String activity_tip) {
		this.activity_tip = activity_tip;
	}

	public List<CategoryBean> getCategory_list() {
		return category_list;
	}

	public void setCategory_list(List<CategoryBean> category_list) {
		this.category_list = category_list;
	}

	
	
}
