/*
 * Fetches one page of messages by sending the user identity with the page number and size as JSON,
 * read back as MsgListResponse.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.MsgListResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息列表（分页）
 */
public class MsgListRequest extends BaseRequest<MsgListResponse> {
	private long user_id;
	private String user_token;
	private int page_no;
	private int page_size;

	@Override
	protected String setParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", user_id);
		map.put("user_token", user_token);
		// Both paging fields are ints that start at 0 and have no other default, so a caller that
		// forgets them sends page_no 0 and page_size 0.
		map.put("page_no", page_no);
		map.put("page_size", page_size);
		return new Gson().toJson(map);
	}

	@Override
	public String getApiMethodName() {
		return "msg_list_get";
	}

	@Override
	public Class<MsgListResponse> getResponseClass() {
		return MsgListResponse.class;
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
