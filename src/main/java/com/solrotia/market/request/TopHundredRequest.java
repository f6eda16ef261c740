/*
 * Requests one page of a goods list whose endpoint is chosen at run time. setMethodName sets what
 * getApiMethodName returns, while the page, id and session fields go into the JSON body.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.TopHundredResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 分页的商品列表，接口名由调用者设置（get_top_goods 或 get_active_goods），id 为分类或活动的 id。
 */
public class TopHundredRequest extends BaseRequest<TopHundredResponse> {
	private int page_no;
	/**
	 * Defaults to 20 items per page but, unlike SubjectRequest, can be changed with setPage_size.
	 */
	private int page_size = 20;
	private String id;
	/**
	 * This value is not sent in the body; it only picks the endpoint. It stays null until
	 * setMethodName is called, so that call must come before the request is sent.
	 */
	private String methodName;
	private long user_id;
	private String user_token;

	@Override
	protected String setParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page_no", page_no);
		params.put("page_size", page_size);
		params.put("id", id);
		params.put("user_id", user_id);
		params.put("user_token", user_token);
		return new Gson().toJson(params);
	}

	@Override
	public String getApiMethodName() {
		return methodName;
	}

	@Override
	public Class<TopHundredResponse> getResponseClass() {
		return TopHundredResponse.class;
	}

	public void setPage_no(int page_no) {
		this.page_no = page_no;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}
}
