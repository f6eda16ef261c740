/*
 * Fetches one page of the user's comments or of replies to them. is_reply picks which list, and
 * the paging and identity fields travel with it in one JSON object.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.MycommentResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的评论，is_reply 为 1 时是回复我的
 */
public class MycommentRequest extends BaseRequest<MycommentResponse> {
	private int page_no;
	private int page_size;
	private int is_reply;
	private long user_id;
	private String user_token;

	@Override
	protected String setParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page_no", page_no);
		map.put("page_size", page_size);
		// is_reply stays 0 when setIs_reply is never called, so the request is not the is_reply 1
		// case unless it is set. Values other than 0 or 1 are not rejected either.
		map.put("is_reply", is_reply);
		map.put("user_id", user_id);
		map.put("user_token", user_token);
		return new Gson().toJson(map);
	}

	@Override
	public String getApiMethodName() {
		return "get_my_comments";
	}

	@Override
	public Class<MycommentResponse> getResponseClass() {
		return MycommentResponse.class;
	}

	public void setPage_no(int page_no) {
		this.page_no = page_no;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public void setIs_reply(int is_reply) {
		this.is_reply = is_reply;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}
}
