/*
 * Forwards debug messages to android.util.Log.d with the given tag.
 */
package com.solrotia.market.util;

import android.util.Log;

public class HLog {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
