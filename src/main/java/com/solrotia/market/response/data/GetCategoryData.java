/*
 * Holds two lists, AllSearchModel entries and AllCateListModel entries, under a ResponseDataBase;
 * each is null until set and returned by reference.
 */
package com.solrotia.market.response.data;

import com.solrotia.market.model.AllCateListModel;
import com.solrotia.market.model.AllSearchModel;

import java.util.List;

public class GetCategoryData extends ResponseDataBase {
	/** 搜索列表 */
	private List<AllSearchModel> all_search;
	/** 分类列表 */
	private List<AllCateListModel> cate_list;

	public List<AllSearchModel> getAll_search() {
		return all_search;
	}

	public void setAll_search(List<AllSearchModel> all_search) {
		this.all_search = all_search;
	}

	public List<AllCateListModel> getCate_list() {
		return cate_list;
	}

	/**
	 * Replaces the list reference outright; entries are not merged with any earlier list.
	 */
	public void setCate_list(List<AllCateListModel> cate_list) {
		this.cate_list = cate_list;
	}

}
