/*
 * Packs the cache secret, paging and user identity into one JSON object, then names the
 * homelist_data_get call and the HomeListRespone reply type.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.HomeListRespone;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页数据：头部各版块和分页的商品列表。app_cache_secret 为上次返回的缓存密钥。
 */
public class HomeListRequest extends BaseRequest<HomeListRespone> {
	private String app_cache_secret;
	private int page_no;
	/**
	 * Defaults to 20, so a caller that only sets page_no still asks for 20 items. page_no itself
	 * starts at 0.
	 */
	private int page_size = 20;
	private long user_id;
	private String user_token;

	@Override
	protected String setParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		// Until setApp_cache_secret is called, the secret is null, and Gson's default settings
		// omit null map values, so the key is simply absent from the JSON.
		params.put("app_cache_secret", app_cache_secret);
		params.put("page_no", page_no);
		params.put("page_size", page_size);
		params.put("user_id", user_id);
		params.put("user_token", user_token);
		return new Gson().toJson(params);
	}

	@Override
	public String getApiMethodName() {
		return "homelist_data_get";
	}

	@Override
	public Class<HomeListRespone> getResponseClass() {
		return HomeListRespone.class;
	}

	public void setApp_cache_secret(String app_cache_secret) {
		this.app_cache_secret = app_cache_secret;
	}

	public void setPage_no(int page_no) {
		this.page_no = page_no;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}
}
