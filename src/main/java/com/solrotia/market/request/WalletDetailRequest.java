/*
 * Fetches one page of wallet transactions. The session pair identifies the user, and page_no with
 * page_size select the slice; all of it is sent as one JSON object.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.WalletDetailResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 钱包明细，分页
 */
public class WalletDetailRequest extends BaseRequest<WalletDetailResponse> {
	private long user_id;
	private String user_token;
	/**
	 * Both paging fields default to 0 with no fallback here, unlike SubjectRequest and
	 * TopHundredRequest, which preset page_size to 20.
	 */
	private int page_no;
	private int page_size;

	@Override
	protected String setParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", user_id);
		params.put("user_token", user_token);
		params.put("page_no", page_no);
		params.put("page_size", page_size);
		return new Gson().toJson(params);
	}

	@Override
	public String getApiMethodName() {
		return "get_wallet_detail";
	}

	@Override
	public Class<WalletDetailResponse> getResponseClass() {
		return WalletDetailResponse.class;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}

	public void setPage_no(int page_no) {
		this.page_no = page_no;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}
}
