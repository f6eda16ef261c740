/*
 * Sends form-encoded or raw-byte POST requests on new background threads and reports results
 * through callbacks. doPost rewrites the target against the configured base address, encodes
 * params as UTF-8, and passes the reply text to HttpHandler.onSuccess or an error string to
 * onFailure, both called from the worker thread. fileUpdate reads a whole file, posts it, parses a
 * JSON reply and reports once on the main thread through mainHandler. post is the shared blocking
 * step both use.
 */
package com.solrotia.market.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.listener.UpDateListener;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * 接口请求：表单 POST 到接口地址，返回交给 HttpHandler。
 * 接口地址取自设置 api.url（系统属性），没有设置时用 API_URL。
 */
public class HttpUtil {
	public static final String API_URL = "http://api.shop.example/app";
	private static final int TIMEOUT = 15000;
	/**
	 * Bound to the main looper so upload results reach the listener on the UI thread.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	/** 当前的接口地址。 */
	public static String getApiUrl() {
		// Read on every call, so setting the api.url property later redirects all following
		// requests.
		return System.getProperty("api.url", API_URL);
	}

	public static void doPost(Context context, List<NameValuePair> params, HttpHandler handler) {
		doPost(context, params, handler, getApiUrl());
	}

	/**
	 * url 为接口地址（可带 ?method=...），它的 …/app 部分换成设置的地址。
	 */
	public static void doPost(Context context, final List<NameValuePair> params, final HttpHandler handler, String url) {
		int app = url.indexOf("/app");
		final String target = app < 0 ? url : getApiUrl() + url.substring(app + 4);
		new Thread() {
			@Override
			public void run() {
				try {
					StringBuilder form = new StringBuilder();
					for (NameValuePair p : params) {
						// Pairs are joined with '&', and a null value is sent as an empty string.
						if (form.length() > 0)
							form.append('&');
						form.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
								.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
					}
					// An exception thrown by onSuccess itself is also caught below and reported
					// through onFailure.
					handler.onSuccess(post(target, "application/x-www-form-urlencoded", form.toString().getBytes("UTF-8")));
				} catch (Exception e) {
					handler.onFailure(e.toString());
				}
			}
		}.start();
	}

	/**
	 * 上传文件，成功时回调文件的地址（在主线程）。
	 */
	public static void fileUpdate(final File file, final UpDateListener listener) {
		new Thread() {
			@Override
			public void run() {
				String url = null;
				String error = "上传失败";
				try {
					InputStream in = new FileInputStream(file);
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0;)
						out.write(buf, 0, n);
					in.close();
					JsonObject reply = JsonParser.parseString(post(getApiUrl() + "/upload?name="
							+ URLEncoder.encode(file.getName(), "UTF-8"), "application/octet-stream", out.toByteArray()))
							.getAsJsonObject();
					// Only code 0 counts as success; otherwise the server's msg replaces the
					// default error. Any exception, including a missing field, leaves url null and
					// keeps the default.
					if (reply.get("code").getAsInt() == 0)
						url = reply.getAsJsonObject("data").get("url").getAsString();
					else
						error = reply.get("msg").getAsString();
				} catch (Exception e) {
					HLog.d("HttpUtil", "upload " + e);
				}
				final String result = url;
				final String msg = error;
				// The listener is called exactly once, on the main thread: onSuccess with the url,
				// otherwise onError.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null)
							listener.onSuccess(result);
						else
							listener.onError(msg);
					}
				});
			}
		}.start();
	}

	private static String post(String url, String type, byte[] body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", type);
		OutputStream os = conn.getOutputStream();
		os.write(body);
		os.close();
		// Any status other than 200 throws, so callers only ever see bodies of successful replies.
		if (conn.getResponseCode() != 200)
			throw new Exception("HTTP " + conn.getResponseCode());
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		in.close();
		return out.toString("UTF-8");
	}

	/** 签名：md5(app_key + method + timestamp)。 */
	public static String getSign(String method, long tsSec) {
		// The key, method name and seconds timestamp are concatenated without separators before
		// hashing.
		return Util.md5("YOUR_APP_KEY" + method + tsSec);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Checks only the active network's type, not whether it is connected.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Empty string when there is no active network.
		return info == null ? "" : info.getSubtypeName();
	}

	public static String getOperatorName(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null ? "" : tm.getNetworkOperatorName();
	}

	public static String getAppMetaData(Context context, String key) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Any meta-data value is turned into text with String.valueOf; a missing key or failed
			// lookup gives null.
			return ai.metaData == null || ai.metaData.get(key) == null ? null : String.valueOf(ai.metaData.get(key));
		} catch (Exception e) {
			return null;
		}
	}
}
