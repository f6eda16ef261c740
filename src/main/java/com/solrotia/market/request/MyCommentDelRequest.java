/*
 * Deletes one of the user's comments by its int id, sending the id with the user id and token as
 * JSON to delete_my_comment.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.MyCommentDelResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除我的评论
 */
public class MyCommentDelRequest extends BaseRequest<MyCommentDelResponse> {
	private int id;
	private long user_id;
	private String user_token;

	@Override
	protected String setParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		// id is an int, so forgetting setId still sends id 0 instead of failing here, and nothing
		// local checks that the comment belongs to the user.
		map.put("id", id);
		map.put("user_id", user_id);
		map.put("user_token", user_token);
		return new Gson().toJson(map);
	}

	@Override
	public String getApiMethodName() {
		return "delete_my_comment";
	}

	@Override
	public Class<MyCommentDelResponse> getResponseClass() {
		return MyCommentDelResponse.class;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}
}
