/*
 * Wraps a platform Dialog in a fluent builder: the constructor only keeps the context, builder()
 * creates the dialog from widget_alert_dialog and hides every part, and each setter makes visible
 * only the part it fills. The result shows just the title, message and buttons that were set.
 * builder() must run before any setter or show(), because they all use the dialog and views it
 * creates. Calling builder() again replaces them with fresh, hidden ones.
 */
package com.solrotia.market.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solrotia.market.R;

/**
 * 提示对话框：new AlertDialog(context).builder().setTitle(..).setMsg(..).setPositiveButton(..).show()
 */
public class AlertDialog {
	/**
	 * Used to create the dialog and to resolve string resource ids in the int overloads.
	 */
	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	private TextView txt_msg;
	private Button btn_neg;
	private Button btn_pos;

	public AlertDialog(Context context) {
		this.context = context;
	}

	public AlertDialog builder() {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.widget_alert_dialog);
		txt_title = (TextView) dialog.findViewById(R.id.alert_txt_title);
		txt_msg = (TextView) dialog.findViewById(R.id.alert_txt_msg);
		btn_neg = (Button) dialog.findViewById(R.id.alert_btn_neg);
		btn_pos = (Button) dialog.findViewById(R.id.alert_btn_pos);
		// Every part starts hidden so an unset one takes no space; e.g. a dialog built with only
		// setMsg and setPositiveButton shows one text and one button.
		txt_title.setVisibility(View.GONE);
		txt_msg.setVisibility(View.GONE);
		btn_neg.setVisibility(View.GONE);
		btn_pos.setVisibility(View.GONE);
		return this;
	}

	public AlertDialog setTitle(String title) {
		txt_title.setText(title);
		txt_title.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialog setTitle(int resId) {
		return setTitle(context.getString(resId));
	}

	public AlertDialog setMsg(String msg) {
		txt_msg.setText(msg);
		txt_msg.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialog setMsg(int resId) {
		return setMsg(context.getString(resId));
	}

	public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
		setButton(btn_pos, text, listener);
		return this;
	}

	public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
		setButton(btn_neg, text, listener);
		return this;
	}

	// 点击按钮先回调再关闭对话框
	private void setButton(Button button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				// Dismissal runs whether or not a listener was passed, so a null listener gives a
				// plain close button.
				dialog.dismiss();
			}
		});
	}

	public void show() {
		dialog.show();
	}
}
