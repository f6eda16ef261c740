/*
 * Wraps the latest-version payload; data is null if the reply has no data key.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.AppVersionResponseData;

/**
 * 最新版本（updateApp）的返回
 */
public class AppVersionResponse extends BaseResponse {
	private AppVersionResponseData data;

	public AppVersionResponseData getData() {
		return data;
	}
}
