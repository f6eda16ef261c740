/*
 * Category goods reply; it uses the same FondGoodsData payload that SearchProResponse uses for
 * keyword search.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.FondGoodsData;

/**
 * 分类下的商品列表和总数
 */
public class FondGoodsResponse extends BaseResponse {
	private FondGoodsData data;

	public FondGoodsData getData() {
		return data;
	}
}
