/*
 * Static helpers for null-safe strings, phone and code checks, and time and price text.
 */
package com.solrotia.market.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串工具：判空、手机号/验证码校验、时间与价格格式
 */
public class StringUtil {

	public static boolean isStringEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** null返回"" */
	public static String getStringIgnoreNull(String str) {
		return str == null ? "" : str;
	}

	/** 11位、以1开头的手机号 */
	public static boolean isMobileNum(String str) {
		// The string is trimmed before matching, so surrounding spaces are accepted.
		return str != null && str.trim().matches("1\\d{10}");
	}

	/** 4到6位数字验证码 */
	public static boolean isAuthCode(String str) {
		return str != null && str.trim().matches("\\d{4,6}");
	}

	/** 秒级时间戳 → yyyy-MM-dd HH:mm */
	public static String getTimeString(long time) {
		// Seconds are multiplied by 1000 for Date, and the output uses the device's default time
		// zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time * 1000L));
	}

	/** 秒级时间戳 → HH:mm */
	public static String getTimeStringWithMin(int time) {
		// The 1000L factor makes the product long, so large int seconds do not overflow.
		return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time * 1000L));
	}

	/** HH:mm中的小时 */
	public static int getHour(String time) {
		// "08:30" gives 8; a string without ':' throws StringIndexOutOfBoundsException.
		return Integer.parseInt(time.substring(0, time.indexOf(":")));
	}

	/** HH:mm中的分钟 */
	public static String getMinStr(String time) {
		// Without ':' the index becomes 0 and the whole string is returned.
		return time.substring(time.indexOf(":") + 1);
	}

	/** 保留一位小数 */
	public static String getOneFloatPrice(double price) {
		// DecimalFormat rounds half-even, so 2.25 gives "2.2".
		return new DecimalFormat("0.0").format(price);
	}

	/** 保留两位小数 */
	public static String getTwoFloatPrice(double price) {
		return new DecimalFormat("0.00").format(price);
	}
}
