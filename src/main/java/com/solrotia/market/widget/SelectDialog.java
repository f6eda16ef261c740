/*
 * Shows an AlertDialog whose content is the ad_alert layout, with a picture ImageView and a cancel
 * ImageView that are public for callers to use. setDialogPic loads an image URL into the picture
 * view through the Universal Image Loader singleton.
 */
package com.solrotia.market.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotia.market.R;

public class SelectDialog extends AlertDialog {
	
	public SelectDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public SelectDialog(Context context) {
		super(context);
	}

	public ImageView iv_dialog_pic;
	public ImageView iv_cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_alert);
		iv_dialog_pic = (ImageView) findViewById(R.id.iv_dialog_pic);
		iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
	}
	
	public void setDialogPic(String url) {
		// Looks the view up again so the picture field is filled even if onCreate has not yet set
		// it.
		iv_dialog_pic = (ImageView) findViewById(R.id.iv_dialog_pic);
		if (TextUtils.isEmpty(url)) {
			// An empty or null URL is replaced by a fixed default image address.
			url = "http://img01.shop.example/static/images/2014/11/03/4a78b781478d697356bf974296d299286502.jpg";
		}
		ImageLoader.getInstance().displayImage(url, iv_dialog_pic);
	}
}
