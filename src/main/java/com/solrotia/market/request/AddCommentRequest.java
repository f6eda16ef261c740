/*
 * Builds the comment-post call. The setters fill the fields, and setParams packs them into a
 * HashMap that Gson turns into one JSON object. getApiMethodName and getResponseClass name the
 * endpoint and the reply type.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.AddCommentResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 发表商品评论，reply_id 不为0时是回复那条评论
 */
public class AddCommentRequest extends BaseRequest<AddCommentResponse> {
	private long user_id;
	private String user_token;
	private int id;
	private String content;
	private int reply_id;
	private long reply_user_id;
	private String type;

	@Override
	protected String setParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", user_id);
		map.put("user_token", user_token);
		map.put("id", id);
		map.put("content", content);
		// reply_id and reply_user_id are primitives, so even when they are never set they are
		// still sent as 0 rather than left out.
		map.put("reply_id", reply_id);
		map.put("reply_user_id", reply_user_id);
		map.put("type", type);
		// Gson's default settings drop a null content or type from the JSON, while the numeric
		// fields always appear.
		return new Gson().toJson(map);
	}

	@Override
	public String getApiMethodName() {
		return "user_evaluation_save";
	}

	@Override
	public Class<AddCommentResponse> getResponseClass() {
		return AddCommentResponse.class;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setReply_id(int reply_id) {
		this.reply_id = reply_id;
	}

	public void setReply_user_id(long reply_user_id) {
		this.reply_user_id = reply_user_id;
	}

	public void setType(String type) {
		this.type = type;
	}
}
