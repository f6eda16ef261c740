/*
 * Starts WeChat login by registering the app id and sending an auth request for the
 * snsapi_userinfo scope. The only local feedback is a toast when the request cannot be sent.
 */
package com.solrotia.market.loginfactory;

import android.app.Activity;

import com.solrotia.market.activity.WXEntryActivity;
import com.solrotia.market.util.ToastUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信登录：向微信发起授权请求。
 */
public class WXLoginRunImpl {

	private Activity mActivity;

	public WXLoginRunImpl(Activity activity) {
		mActivity = activity;
	}

	public void login() {
		IWXAPI api = WXAPIFactory.createWXAPI(mActivity, WXEntryActivity.APP_ID);
		// The app is registered with WeChat before sendReq, using the same APP_ID the API was
		// created with.
		api.registerApp(WXEntryActivity.APP_ID);
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_login";
		// sendReq returning false is treated as WeChat not being installed, and a toast reports
		// it.
		if (!api.sendReq(req)) {
			ToastUtil.shortToast(mActivity, "未安装微信客户端");
		}
	}
}
