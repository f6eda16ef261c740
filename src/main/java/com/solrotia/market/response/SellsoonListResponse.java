/*
 * Coming-soon list reply; getData returns its SellsoonListResponseData payload unchanged.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.SellsoonListResponseData;

/**
 * 即将开售列表（sellsoonlist_data_get）的返回
 */
public class SellsoonListResponse extends BaseResponse {
	private SellsoonListResponseData data;

	public SellsoonListResponseData getData() {
		return data;
	}
}
