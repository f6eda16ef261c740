// Stand-in for the WeChat SDK's WXAPIFactory: WeChat is not installed here, so no request reaches it and
// nothing is paid; sendReq keeps the last request and answers false.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	/** The last request sent. */
	public static BaseReq lastReq;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {

			@Override
			public boolean registerApp(String id) {
				return false;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				lastReq = req;
				return false;
			}
		};
	}
}
