package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.HomeListRespone;

import java.util.HashMap;
import java.util.Map;

public class LmhSaleRequest extends BaseRequest<HomeListRespone>{
	/**
	 * Defaults are page_no 0, page_size 20 and sort 0. All three are always sent.
	 */
	private int page_no;
	private int page_size = 20;
	private int sort;

	@Override
	protected String setParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page_no", page_no);
		params.put("page_size", page_size);
		params.put("sort", sort);
		return new Gson().toJson(params);
	}

	@Override
	public Class<HomeListRespone> getResponseClass() {
		return HomeListRespone.class;
	}

	@Override
	public String getApiMethodName() {
		return "get_special_list";
	}

	public int getPage_no() {
		return page_no;
	}

	public void setPage_no(int page_no) {
		this.page_no = page_no;
	}

	public int getPage_size() {
		return page_size;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

}
