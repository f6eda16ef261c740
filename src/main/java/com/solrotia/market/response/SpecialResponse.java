/*
 * Reuses HomeListData from the home page reply as the special-event page payload.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.HomeListData;

/**
 * 专场页面的返回：标题（productlist_name）和专场的商品。
 */
public class SpecialResponse extends BaseResponse {
	private HomeListData data;

	public HomeListData getData() {
		return data;
	}
}
