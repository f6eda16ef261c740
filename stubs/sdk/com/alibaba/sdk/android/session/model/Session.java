// Stand-in for the Alibaba Baichuan SDK's Session: the stand-in Taobao sign-in state.
package com.alibaba.sdk.android.session.model;

public class Session {

	private String userId;
	private User user;

	public boolean isLogin() {
		return userId != null;
	}

	public String getUserId() {
		return userId;
	}

	public User getUser() {
		return user;
	}

	/** Signs in as the given user, or signs out when userId is null. */
	public void set(String userId, String nick) {
		this.userId = userId;
		if (userId == null) {
			user = null;
		} else {
			user = new User();
			user.nick = nick;
		}
	}
}
