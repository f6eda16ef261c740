// Stand-in for the Alibaba Baichuan SDK's LoginService: Taobao sign-in is not rebuilt; showLogin signs in
// a plain stand-in user at once, logout signs out; both tell the SessionListener.
package com.alibaba.sdk.android.login;

import android.app.Activity;

import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.login.callback.LogoutCallback;
import com.alibaba.sdk.android.session.SessionListener;
import com.alibaba.sdk.android.session.model.Session;
import com.alibaba.sdk.android.ui.support.WebViewActivitySupport;

public class LoginService {

	public static final String STAND_IN_USER_ID = "10001";
	public static final String STAND_IN_NICK = "taobao_user";

	private final Session session = new Session();
	private SessionListener sessionListener;

	public void setSessionListener(SessionListener listener) {
		sessionListener = listener;
	}

	public Session getSession() {
		return session;
	}

	/**
	 * Here the activity goes unused and onFailure is never called, while the SDK's showLogin opens
	 * its sign-in page on that activity.
	 */
	public void showLogin(Activity activity, LoginCallback callback) {
		session.set(STAND_IN_USER_ID, STAND_IN_NICK);
		WebViewActivitySupport.getInstance().setSessionCookies(session);
		callback.onSuccess(session);
		if (sessionListener != null)
			sessionListener.onStateChanged(session);
	}

	public void logout(Activity activity, LogoutCallback callback) {
		session.set(null, null);
		WebViewActivitySupport.getInstance().setSessionCookies(session);
		callback.onSuccess();
		if (sessionListener != null)
			sessionListener.onStateChanged(session);
	}
}
