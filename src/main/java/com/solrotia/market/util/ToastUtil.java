/*
 * Shows short toasts either statically with an explicit context or through an instance that keeps
 * the context from its constructor; both paths end in Toast.makeText.
 */
package com.solrotia.market.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示，静态调用或持有实例调用
 */
public class ToastUtil {

	private Context mContext;

	public ToastUtil(Context context) {
		mContext = context;
	}

	public static void shortToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void shortToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public void shortToast(String msg) {
		shortToast(mContext, msg);
	}

	public void shortToast(int resId) {
		shortToast(mContext, resId);
	}
}
