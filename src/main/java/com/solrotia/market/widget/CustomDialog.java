/*
 * A Dialog with no title whose layout is chosen by the caller. Any layout passed in needs views
 * with the ids custom_dialog_message, custom_dialog_ok and custom_dialog_cancel, because the
 * setters use them. Tapping a button dismisses nothing by itself, so the listeners given must do
 * that.
 */
package com.solrotia.market.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solrotia.market.R;

/**
 * 确认对话框：提示文字 + 确定/取消
 */
public class CustomDialog extends Dialog {
	private TextView mMessage;
	private View mOk;
	private View mCancel;

	public CustomDialog(Context context, int layoutId) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutId);
		mMessage = (TextView) findViewById(R.id.custom_dialog_message);
		mOk = findViewById(R.id.custom_dialog_ok);
		mCancel = findViewById(R.id.custom_dialog_cancel);
	}

	public void setMessage(int resId) {
		mMessage.setText(resId);
	}

	public void setMessage(String message) {
		mMessage.setText(message);
	}

	public void setOKListener(View.OnClickListener l) {
		mOk.setOnClickListener(l);
	}

	public void setCancelListener(View.OnClickListener l) {
		mCancel.setOnClickListener(l);
	}
}
