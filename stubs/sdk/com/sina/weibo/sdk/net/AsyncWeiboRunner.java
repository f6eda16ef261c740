// Stand-in for the Sina Weibo SDK's AsyncWeiboRunner: Weibo services are not reached; users/show answers as
// a plain signed-in stand-in user built from the uid parameter; any other API fails.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncWeiboRunner {

	public static void requestAsync(final String url, final WeiboParameters params,
			final String httpMethod, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				try {
					listener.onComplete(request(url, params, httpMethod));
				} catch (WeiboException e) {
					listener.onWeiboException(e);
				}
			}
		}.start();
	}

	public static String request(String url, WeiboParameters params, String httpMethod) {
		if (!url.contains("/users/show") || params.get("uid") == null)
			throw new WeiboException("not available: " + url);
		String uid = params.get("uid");
		try {
			JSONObject user = new JSONObject();
			user.put("id", Long.parseLong(uid));
			user.put("screen_name", "weibo_" + uid);
			user.put("name", "weibo_" + uid);
			user.put("profile_image_url", "");
			return user.toString();
		} catch (JSONException | NumberFormatException e) {
			throw new WeiboException(e);
		}
	}
}
