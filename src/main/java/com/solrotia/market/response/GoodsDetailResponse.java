/*
 * Product detail reply; all the detail fields live in GoodsDetailData, which getData returns.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.GoodsDetailData;

/**
 * 商品详情
 */
public class GoodsDetailResponse extends BaseResponse {
	private GoodsDetailData data;

	public GoodsDetailData getData() {
		return data;
	}
}
