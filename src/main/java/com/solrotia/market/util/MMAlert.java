/*
 * Shows one bottom-anchored, full-width dialog at a time, tracked in the static mDialog; each show
 * first dismisses the previous one.
 */
package com.solrotia.market.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 从底部弹出的选择框（拍照、选图、取消），同一时间只有一个
 */
public class MMAlert {
	private static Dialog mDialog;

	public static Dialog showAlert(Context context, String title, View view) {
		hideAlert();
		mDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		mDialog.setContentView(view);
		Window w = mDialog.getWindow();
		w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		w.setGravity(Gravity.BOTTOM);
		if (title != null) {
			mDialog.setTitle(title);
		}
		mDialog.show();
		return mDialog;
	}

	public static Dialog showAlertNew(Activity context, DialogInterface.OnCancelListener cancelListener, View view) {
		Dialog dialog = showAlert(context, null, view);
		// Attached after show, so it covers back-press and outside-touch cancels from then on.
		dialog.setOnCancelListener(cancelListener);
		return dialog;
	}

	public static void hideAlert() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		// Cleared even when the dialog was already hidden, so the next show starts fresh.
		mDialog = null;
	}
}
