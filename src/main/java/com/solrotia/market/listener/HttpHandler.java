/*
 * Takes the raw result of one HttpUtil.doPost call, parses it with Gson into the request's
 * response class, and posts it to the caller's Handler. The optional tag is copied into the
 * response through setObj, so the receiver can match the result to its call; CollectFragment uses
 * this for the page number. Parse failures are routed to onFailure, and throwError is a static
 * helper that shows a toast.
 */
package com.solrotia.market.listener;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrotia.market.request.BaseRequest;
import com.solrotia.market.response.BaseResponse;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HLog;

/**
 * 把接口返回解析成请求的 Response 类，再交给调用者的 Handler：what=1 带回 Response，what=-1 表示失败。
 */
public class HttpHandler<T extends BaseResponse> {
	private Context context;
	private Handler handler;
	private BaseRequest<T> request;
	private Object tag;

	public HttpHandler(Context context, Handler handler, BaseRequest<T> request) {
		this(context, handler, request, null);
	}

	public HttpHandler(Context context, Handler handler, BaseRequest<T> request, Object tag) {
		this.context = context;
		this.handler = handler;
		this.request = request;
		this.tag = tag;
	}

	public void onSuccess(String result) {
		T response = null;
		try {
			// Any parse exception is only logged; the null response then takes the failure path
			// below.
			response = new Gson().fromJson(result, request.getResponseClass());
		} catch (Exception e) {
			HLog.d("HttpHandler", "parse error " + e);
		}
		// This also covers an empty result, for which Gson returns null, so a blank body counts as
		// a failure.
		if (response == null) {
			onFailure(result);
			return;
		}
		// The tag is set on every parsed response, so getObj() returns null when the
		// three-argument constructor was used.
		response.setObj(tag);
		handler.sendMessage(handler.obtainMessage(1, response));
	}

	public void onFailure(String error) {
		HLog.d("HttpHandler", request.getApiMethodName() + " failed: " + error);
		// A failure message carries a null object, so receivers must check what before casting
		// msg.obj.
		handler.sendMessage(handler.obtainMessage(-1, null));
	}

	public static void throwError(Context context, CustomHttpException e) {
		String msg = e.getMessage();
		// The default text is used when the message is empty or the context is null, but nothing
		// is shown without a context.
		if (context == null || TextUtils.isEmpty(msg)) {
			msg = "网络不给力，请稍后再试";
		}
		if (context != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
