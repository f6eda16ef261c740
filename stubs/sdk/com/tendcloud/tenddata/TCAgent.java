// Stand-in for the TalkingData SDK's TCAgent: no analytics are sent; calls are only logged.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {

	private static final String TAG = "TCAgent";

	public static boolean LOG_ON = false;

	public static void init(Context context) {
		if (LOG_ON)
			Log.d(TAG, "init " + context.getPackageName());
	}

	public static void setReportUncaughtExceptions(boolean report) {
		if (LOG_ON)
			Log.d(TAG, "report uncaught exceptions " + report);
	}
}
