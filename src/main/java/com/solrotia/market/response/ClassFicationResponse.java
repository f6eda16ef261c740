/*
 * Typed reply for the category list; the field name data must match the JSON key for it to be
 * filled.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.ClassFicationResponseData;

/**
 * 分类列表的返回，数据在 data 中。
 */
public class ClassFicationResponse extends BaseResponse {
	private ClassFicationResponseData data;

	public ClassFicationResponseData getData() {
		return data;
	}
}
