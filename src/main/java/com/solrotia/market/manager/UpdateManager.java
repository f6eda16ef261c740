/*
 * Sends one version query to the server and lets HttpHandler deliver the parsed result to the
 * handler supplied by the caller.
 */
package com.solrotia.market.manager;

import android.content.Context;
import android.os.Handler;

import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.request.AppVersionRequest;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.Util;

/**
 * 向服务器查最新版本（updateApp），结果（AppVersionResponse）交给 handler
 */
public class UpdateManager {
	private Context mContext;
	private Handler handler;

	public UpdateManager(Context context, Handler handler) {
		this.mContext = context;
		this.handler = handler;
	}

	public void checkUpdate() {
		AppVersionRequest request = new AppVersionRequest();
		// The channel id comes from the manifest meta-data UMENG_CHANNEL, with "1000" used when it
		// is missing.
		request.setChannel_id(Util.getMetaDataValue(mContext, "UMENG_CHANNEL", "1000"));
		// The result reaches the handler as what 1 with an AppVersionResponse, or what -1 with no
		// object.
		HttpUtil.doPost(mContext, request.getTextParams(mContext), new HttpHandler(mContext, handler, request));
	}
}
