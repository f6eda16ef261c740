/*
 * Saves the profile image and nickname. The two strings travel with the user id and token in one
 * JSON object sent to uploads_img_and_name.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.NickNameAndImgResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存头像和昵称，未设置的不发送
 */
public class NickNameAndImgRequest extends BaseRequest<NickNameAndImgResponse> {
	private long user_id;
	private String user_token;
	private String user_image;
	private String nickname;

	@Override
	protected String setParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", user_id);
		params.put("user_token", user_token);
		// Gson's default settings skip null map values, which is how an unset image or nickname
		// stays out of the request. An empty string is still sent.
		params.put("user_image", user_image);
		params.put("nickname", nickname);
		return new Gson().toJson(params);
	}

	@Override
	public String getApiMethodName() {
		return "uploads_img_and_name";
	}

	@Override
	public Class<NickNameAndImgResponse> getResponseClass() {
		return NickNameAndImgResponse.class;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}

	public void setUser_image(String user_image) {
		this.user_image = user_image;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
