// Stand-in for the Alibaba Baichuan SDK's WebViewActivitySupport: the Taobao cookies of the stand-in session.
package com.alibaba.sdk.android.ui.support;

import com.alibaba.sdk.android.session.model.Session;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivitySupport {

	private static final WebViewActivitySupport instance = new WebViewActivitySupport();

	private final Map<String, String[]> cookies = new HashMap<String, String[]>();

	public static WebViewActivitySupport getInstance() {
		return instance;
	}

	/** Cookie strings per URL. */
	public Map<String, String[]> getCookies() {
		return cookies;
	}

	public void setSessionCookies(Session session) {
		cookies.clear();
		if (session.isLogin())
			cookies.put("https://h5.m.taobao.com", new String[] {
					"unb=" + session.getUserId(), "_nk_=" + session.getUser().nick });
	}
}
