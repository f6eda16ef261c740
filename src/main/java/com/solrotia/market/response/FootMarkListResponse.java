/*
 * Browsing history reply; the list lives in FootMarkListData, reached through getData.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.FootMarkListData;

/**
 * 浏览记录列表
 */
public class FootMarkListResponse extends BaseResponse {
	private FootMarkListData data;

	public FootMarkListData getData() {
		return data;
	}
}
