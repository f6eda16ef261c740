// Stand-in for the Alibaba Baichuan SDK's ItemService: the SDK's trade pages are not rebuilt; a page opens
// in the app's own TaoBaoWebviewActivity. Nothing is paid, so onPaySuccess is never called.
package com.alibaba.sdk.android.trade;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.webview.UiSettings;

import java.util.Map;

public class ItemService {

	/** The last page asked for. */
	public static String lastPage;

	public void showPage(Activity activity, TradeProcessCallback callback, UiSettings settings, String url) {
		open(activity, url);
	}

	public void showTaokeItemDetailByOpenItemId(Activity activity, TradeProcessCallback callback,
			UiSettings settings, String openIid, int itemType, Map<String, String> exParams, TaokeParams taokeParams) {
		open(activity, "https://h5.m.taobao.com/awp/core/detail.htm?id=" + openIid
				+ (taokeParams != null && taokeParams.pid != null ? "&pid=" + taokeParams.pid : ""));
	}

	static void open(Activity activity, String url) {
		lastPage = url;
		Intent intent = new Intent();
		intent.setClassName(activity, "com.solrotia.market.activity.TaoBaoWebviewActivity");
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}
}
