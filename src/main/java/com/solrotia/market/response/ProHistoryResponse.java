/*
 * data is a JSON array of plain keyword strings.
 */
package com.solrotia.market.response;

import java.util.List;

/**
 * 搜索历史：用户搜过的关键词
 */
public class ProHistoryResponse extends BaseResponse {
	private List<String> data;

	public List<String> getData() {
		return data;
	}
}
