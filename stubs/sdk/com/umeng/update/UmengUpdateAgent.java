// Stand-in for the Umeng update SDK's UmengUpdateAgent: the Umeng update service can't be reached, so a
// check always reports "no update" (status 1) and nothing is downloaded.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

	private static final String TAG = "UmengUpdateAgent";

	private static UmengUpdateListener updateListener;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDownloadListener(UmengDownloadListener listener) {
	}

	public static void setDialogListener(Object listener) {
	}

	public static void forceUpdate(Context context) {
		if (com.umeng.common.Log.LOG)
			Log.d(TAG, "update check: no update");
		if (updateListener != null)
			updateListener.onUpdateReturned(1, new UpdateResponse());
	}

	/**
	 * An empty body here, unlike the Umeng SDK, which shows the update dialog.
	 */
	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
	}
}
