/*
 * Shows a confirm dialog whose positive button calls the customer-service number read from
 * preferences.
 */
package com.solrotia.market.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solrotia.market.util.Util;
import com.solrotia.market.widget.AlertDialog;

public class CallPhoneManager {
	private String servicePhone = "";

	private Context context;

	public CallPhoneManager(Context context) {
		this.context = context;
		// The number is read once here; an absent or empty preference leaves servicePhone as "",
		// so the dialog text and the tel: URI then carry no number.
		String spPhone = Util.getPreferenceString(context, "service_phone");
		if(null!=spPhone && !spPhone.equals("")){
			servicePhone = spPhone;
		}
	}

	public void showDialog() {

		AlertDialog alertDialog = new AlertDialog(context).builder();
		alertDialog.setTitle("联系客服");
		alertDialog.setMsg("点击拨打电话:" + servicePhone);
		alertDialog.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL needs the CALL_PHONE permission; this intent lacks
				// FLAG_ACTIVITY_NEW_TASK, so context should be an Activity.
				Intent intent = new Intent(
						Intent.ACTION_CALL,
						Uri.parse("tel:" + servicePhone));
				context.startActivity(intent);
			}
		});
		alertDialog.setNegativeButton("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		alertDialog.show();

	}
}
