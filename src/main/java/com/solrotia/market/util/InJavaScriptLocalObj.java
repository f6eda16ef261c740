/*
 * Keeps a reference to the Activity it was built with.
 */
package com.solrotia.market.util;

import android.app.Activity;

/**
 * 网页里的 js 对象 local_obj（TaoBaoWebviewActivity 注入）
 */
public class InJavaScriptLocalObj {
	private Activity activity;

	public InJavaScriptLocalObj(Activity activity) {
		this.activity = activity;
	}
}
