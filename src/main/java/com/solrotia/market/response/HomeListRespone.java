/*
 * Home page reply. Unlike most replies it has setData, so the payload can be replaced after
 * parsing.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.HomeListData;

/**
 * 首页数据的返回，数据在 data 中。
 */
public class HomeListRespone extends BaseResponse {
	private HomeListData data;

	public HomeListData getData() {
		return data;
	}

	public void setData(HomeListData data) {
		this.data = data;
	}
}
