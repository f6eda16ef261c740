// Stand-in for the Alibaba Baichuan SDK's AlibabaSDK: init at once and hand out the stand-in services.
package com.alibaba.sdk.android;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.trade.CartService;
import com.alibaba.sdk.android.trade.ItemService;

import java.util.HashMap;
import java.util.Map;

public class AlibabaSDK {

	private static final String TAG = "AlibabaSDK";
	private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();
	private static Environment environment = Environment.ONLINE;

	static {
		services.put(LoginService.class, new LoginService());
		services.put(ItemService.class, new ItemService());
		services.put(CartService.class, new CartService());
	}

	public static void turnOnDebug() {
		Log.d(TAG, "debug on");
	}

	public static void setEnvironment(Environment env) {
		environment = env;
		Log.d(TAG, "environment " + env);
	}

	/**
	 * Here the context goes unused and onSuccess runs on the caller's thread before asyncInit
	 * returns, while the SDK initializes in the background.
	 */
	public static void asyncInit(Context context, InitResultCallback callback) {
		callback.onSuccess();
	}

	@SuppressWarnings("unchecked")
	public static <T> T getService(Class<T> type) {
		return (T) services.get(type);
	}
}
