/*
 * Handles the Weibo user-info result by pulling screen_name out of the JSON and passing only that
 * string to SinRequestListener.
 */
package com.solrotia.market.listener;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博用户信息的回调：取出昵称交给 SinRequestListener。
 */
public class SinaIUserInfoListener implements RequestListener {

	public interface SinRequestListener {
		void sinOnComplete(String response);
	}

	private SinRequestListener listener;

	public SinaIUserInfoListener(SinRequestListener listener) {
		this.listener = listener;
	}

	@Override
	public void onComplete(String response) {
		try {
			// A body that is not JSON, or lacks screen_name, throws JSONException; the listener is
			// then never called.
			listener.sinOnComplete(new JSONObject(response).getString("screen_name"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		// SDK errors are only printed, and the listener is not notified.
		e.printStackTrace();
	}
}
