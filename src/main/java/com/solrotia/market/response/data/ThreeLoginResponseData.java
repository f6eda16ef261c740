/*
 * Read-only holder for the id, token and name returned by login; unset fields read as 0 or null.
 */
package com.solrotia.market.response.data;

/**
 * 登录成功的用户。
 */
public class ThreeLoginResponseData extends ResponseDataBase {
	private long user_id;
	private String user_token;
	private String user_name;

	public long getUser_id() {
		return user_id;
	}

	public String getUser_token() {
		return user_token;
	}

	public String getUser_name() {
		return user_name;
	}
}
