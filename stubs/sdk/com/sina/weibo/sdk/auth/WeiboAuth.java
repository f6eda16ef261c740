// Stand-in for the Sina Weibo SDK's WeiboAuth: only its AuthInfo (app key, redirect URL, scope) is used.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {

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
