/*
 * Reads a string from the same preference file Util writes, through the application singleton;
 * before that instance exists it returns def.
 */
package com.solrotia.market.util;

import android.content.Context;

import com.solrotia.market.base.YingmeiApplication;

/**
 * 不带Context读取偏好设置（与Util同一文件）
 */
public class SharedPreferencesUtil {

	public static String getStringValueByKey(String key, String def) {
		YingmeiApplication app = YingmeiApplication.getInstance();
		if (app == null) {
			return def;
		}
		return app.getSharedPreferences(Util.PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key, def);
	}
}
