/*
 * Category header reply; the title and sub-tabs come from GoodCateData.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.GoodCateData;

/**
 * 分类标题和子分类页签
 */
public class GoodCateResponse extends BaseResponse {
	private GoodCateData data;

	public GoodCateData getData() {
		return data;
	}
}
