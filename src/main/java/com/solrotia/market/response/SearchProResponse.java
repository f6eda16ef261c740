/*
 * Keyword search reply that shares FondGoodsData with FondGoodsResponse, so both parse into the
 * same shape.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.FondGoodsData;

/**
 * 关键词搜索结果：商品列表和总数
 */
public class SearchProResponse extends BaseResponse {
	private FondGoodsData data;

	public FondGoodsData getData() {
		return data;
	}
}
