/*
 * Child profile reply; getData returns the wrapper, not the profile itself, so callers must go one
 * level deeper.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.MyBabyResponseData;

/**
 * 宝宝信息：data 带 code、msg，宝宝资料在 data.data
 */
public class MyBabyResponse extends BaseResponse {
	private MyBabyResponseData data;

	public MyBabyResponseData getData() {
		return data;
	}
}
