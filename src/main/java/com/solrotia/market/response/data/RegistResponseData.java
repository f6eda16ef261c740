/*
 * Session pair returned on sign-up; user_id and user_token are what later requests pass to their
 * setUser_id and setUser_token.
 */
package com.solrotia.market.response.data;

/**
 * 注册（及第三方登录）成功的用户；image_url 有值时先展示这张图。
 */
public class RegistResponseData extends ResponseDataBase {
	private long user_id;
	private String user_token;
	private String image_url;

	public long getUser_id() {
		return user_id;
	}

	public String getUser_token() {
		return user_token;
	}

	public String getImage_url() {
		return image_url;
	}
}
