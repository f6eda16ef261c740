// Stand-in for the Sina Weibo SDK's WeiboAuth: its AuthInfo (app key, redirect URL, scope), and anthorize,
// which signs in a plain stand-in Weibo user at once (uid STAND_IN_UID, a fresh token for a day).
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

public class WeiboAuth {

	public static final String STAND_IN_UID = "2000001";

	/**
	 * Both arguments are dropped here, while the SDK's WeiboAuth keeps them to build its
	 * authorization request.
	 */
	public WeiboAuth(Context context, AuthInfo authInfo) {
	}

	public void anthorize(WeiboAuthListener listener) {
		Bundle values = new Bundle();
		values.putString("uid", STAND_IN_UID);
		values.putString("access_token", UUID.randomUUID().toString());
		values.putString("expires_in", "86400");
		listener.onComplete(values);
	}

	public static class AuthInfo {

		private final String appKey;
		private final String redirectUrl;
		private final String scope;

		public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
			this.appKey = appKey;
			this.redirectUrl = redirectUrl;
			this.scope = scope;
		}
	}
}
