/*
 * Fetches one page of a channel's goods: setCateId chooses the channel, setPage_no chooses the
 * page, and the reply is parsed as SubjectResponse.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.SubjectResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 专题商品列表：一个分类（或搜索词）的商品，分页，同时返回同级分类作为顶部栏目。
 */
public class SubjectRequest extends BaseRequest<SubjectResponse> {
	private long user_id;
	private String user_token;
	private int page_no;
	/**
	 * There is no setter for page_size, so every request asks for 20 items per page.
	 */
	private int page_size = 20;
	private String cateId;

	@Override
	protected String setParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", user_id);
		params.put("user_token", user_token);
		params.put("page_no", page_no);
		params.put("page_size", page_size);
		// The Java field is cateId but the key sent is cate_id; renaming one does not rename the
		// other.
		params.put("cate_id", cateId);
		return new Gson().toJson(params);
	}

	@Override
	public String getApiMethodName() {
		return "get_channel_by_id";
	}

	@Override
	public Class<SubjectResponse> getResponseClass() {
		return SubjectResponse.class;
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

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}
}
