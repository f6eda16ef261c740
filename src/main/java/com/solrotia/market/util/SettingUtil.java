/*
 * Reads screen size and converts dp through Resources.getSystem(); dip2px rounds like Util.dp2px,
 * so 11 dp at density 1.5 gives 17.
 */
package com.solrotia.market.util;

import android.content.res.Resources;

/**
 * 屏幕尺寸（不需要Context）
 */
public class SettingUtil {

	public static int getDisplaywidthPixels() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static int getDisplayheightPixels() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	public static int dip2px(int dip) {
		return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
