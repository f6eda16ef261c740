/*
 * Tells whether the running device's Android API level is at least a given number.
 */
package com.solrotia.market.util;

import android.os.Build;

public class APIUtil {
	
	public static boolean isSupport(int apiNo){
		// Equal counts as supported: on an API 21 device, isSupport(21) and isSupport(19) are true
		// and isSupport(23) is false.
		if (Build.VERSION.SDK_INT >= apiNo) {
			return true;
		}
		return false;
	}

}
