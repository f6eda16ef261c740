/*
 * Static helpers open the Alibaba trade SDK's page, item, cart, order-list, login and logout
 * screens from an Activity. Each call except logout first runs initWebView, which creates one
 * shared WebView on the application context and resumes its timers, then hands the Activity and a
 * callback to an SDK service. A successful payment shows a short toast. On failure, only the
 * order-query-exception code produces a toast and other codes pass silently. After login, the
 * cookies held by the SDK's web view support are copied into the app-wide CookieManager.
 */
package com.solrotia.market.baichuan;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.ResultCode;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.login.callback.LogoutCallback;
import com.alibaba.sdk.android.session.model.Session;
import com.alibaba.sdk.android.trade.CartService;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.alibaba.sdk.android.ui.support.WebViewActivitySupport;
import com.alibaba.sdk.android.webview.UiSettings;
import com.solrotia.market.activity.UserCenterSettingActivity;
import com.solrotia.market.util.StringUtil;

import java.util.Map;

public class BaiChuanBusiness {

	/**
	 * Created once from the application context of the first Activity passed in, then reused by
	 * every later call.
	 */
	private static WebView mWebView = null;

	/**
	 * Returns without effect for an empty url; showOrders also reaches the SDK through this
	 * method, so it gets the same check and callbacks.
	 */
	public static void showPage(final Activity context, String url) {

		if (StringUtil.isStringEmpty(url))
			return;
		initWebView(context);
		AlibabaSDK.getService(ItemService.class).showPage(context,
				new TradeProcessCallback() {

					@Override
					public void onPaySuccess(TradeResult tradeResult) {
						Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onFailure(int code, String msg) {

						// Only this result code is reported; any other failure code is dropped
						// without feedback.
						if (code == ResultCode.QUERY_ORDER_RESULT_EXCEPTION
								.code) {
							Toast.makeText(context, "确认交易订单失败",
									Toast.LENGTH_SHORT).show();
						}

					}
				}, null, url);

	}

	/**
	 * goodsIdStr and itemIdType are passed to the SDK's open-item lookup as given, and pid travels
	 * in the TaokeParams; an empty id returns before any SDK call.
	 */
	public static void showGoodsDetail(final Activity context,
			String goodsIdStr, int itemIdType, String pid) {
		if (StringUtil.isStringEmpty(goodsIdStr))
			return;
		initWebView(context);
		// Default UiSettings; no field is changed before it is passed on.
		UiSettings taeWebViewUiSettings = new UiSettings();
		TaokeParams taokeParams = new TaokeParams();
		taokeParams.pid = pid;
		AlibabaSDK.getService(ItemService.class)
				.showTaokeItemDetailByOpenItemId(context,
						new TradeProcessCallback() {

							@Override
							public void onPaySuccess(TradeResult tradeResult) {
								Toast.makeText(context, "支付成功",
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onFailure(int code, String msg) {

								if (code == ResultCode.QUERY_ORDER_RESULT_EXCEPTION
										.code) {
									Toast.makeText(context, "确认交易订单失败",
											Toast.LENGTH_SHORT).show();
								}

							}
						}, taeWebViewUiSettings, goodsIdStr, itemIdType, null,
						taokeParams);
	}

	public static void showCart(final Activity context) {

		initWebView(context);

		AlibabaSDK.getService(CartService.class).showCart(context,
				new TradeProcessCallback() {

					@Override
					public void onPaySuccess(TradeResult tradeResult) {
						Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT)
								.show();
					}

					// The same exception code is reported here as a failure to open the cart
					// rather than as an order-confirmation failure.
					@Override
					public void onFailure(int code, String msg) {
						// 提示 打开购物车失败
						if (code == ResultCode.QUERY_ORDER_RESULT_EXCEPTION
								.code) {
							Toast.makeText(context, "打开购物车失败",
									Toast.LENGTH_SHORT).show();
						}

					}
				});

	}

	public static void showOrders(final Activity context) {
		// Fixed list address for all order tabs, opened through showPage.
		String url = "http://h5.m.taobao.com/mlapp/olist.html?tabCode=all&ttid=2015_utecent_YOUR_APP_KEY%40baichuan_android_1.8.1";
		showPage(context, url);
	}

	public static void showLogin(final Activity context) {
		initWebView(context);
		// createInstance must come before the CookieSyncManager.getInstance calls in the login
		// callback, which otherwise throw IllegalStateException.
		CookieSyncManager.createInstance(context);
		AlibabaSDK.getService(com.alibaba.sdk.android.login.LoginService.class)
				.showLogin(context, new LoginCallback() {

					@Override
					public void onSuccess(Session session) {
						Toast.makeText(context, "授权成功", Toast.LENGTH_SHORT)
								.show();
						//将所有cookie清除
						CookieManager.getInstance().removeAllCookie();
						CookieSyncManager.getInstance().sync();
						
						// Because all cookies were removed first, only the SDK's cookies remain;
						// each map key is a URL and each array holds the cookie strings set for
						// it.
						Map<String, String[] > cookies = WebViewActivitySupport.getInstance().getCookies();
						for(Map.Entry<String, String[]> entry : cookies.entrySet()){
							for(String str : entry.getValue()){
								CookieManager.getInstance().setCookie(entry.getKey(), str);
								System.out.println("key: " + entry.getKey());
							}
						}
						// A second sync flushes the copied cookies, since the first one only
						// covered the removal.
						CookieSyncManager.getInstance().sync();
						System.out.println("==============showlogin");
						
						
					}

					@Override
					public void onFailure(int code, String message) {

					}

				});
	}

	public static void logout(final Activity context) {

		AlibabaSDK.getService(com.alibaba.sdk.android.login.LoginService.class)
				.logout(context, new LogoutCallback() {

					// Only the settings screen is told to hide its logout entry; from any other
					// Activity a successful logout has no visible effect.
					@Override
					public void onSuccess() {
						// 退出成功，开发者在这里更新自己的状态
						if(context instanceof UserCenterSettingActivity){
							((UserCenterSettingActivity) context).showLogoutTaobaoItem(false);
						}
						

					}

					@Override
					public void onFailure(int code, String msg) {

					}
				});
	}

	private static void initWebView(Activity context) {
		// Any exception from creating or resuming the WebView is swallowed, so the SDK call after
		// it still runs; the application context keeps the cached WebView from holding the first
		// Activity alive.
		try {
			if (mWebView == null)
				mWebView = new WebView(context.getApplicationContext());

			mWebView.resumeTimers();

		} catch (Exception e) {

		}

	}

	/**
	 * Returns 0 for null or non-numeric input, so "0" and "abc" both yield 0.
	 */
	private static long convertStr2long(String valueStr) {
		long value = 0;
		try {
			value = Long.parseLong(valueStr);
		} catch (Exception e) {
		}
		return value;
	}

}
