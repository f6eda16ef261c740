/*
 * Read-only holder for three start-up strings from a response; none is assigned here, so each
 * getter may return null.
 */
package com.solrotia.market.response.data;

/**
 * 启动信息：启动图、客服电话和缓存标识。
 */
public class StartInfoResponseData extends ResponseDataBase {
	private String start_img;
	private String service_phone;
	private String app_cache_secret;

	public String getStart_img() {
		return start_img;
	}

	public String getService_phone() {
		return service_phone;
	}

	public String getApp_cache_secret() {
		return app_cache_secret;
	}
}
