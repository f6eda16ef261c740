/*
 * Shares the stored content's title and URL through the system chooser, using a plain-text
 * ACTION_SEND intent. Content must be set with setWebviewPagageContent before startShare, or
 * nothing happens.
 */
package com.solrotia.market.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solrotia.market.response.data.RedPackageResponseData;

/**
 * 分享：把标题和链接交给系统的分享面板
 */
public class UmengShareManger {
	private Context mContext;
	private RedPackageResponseData data;

	public UmengShareManger(Context context) {
		mContext = context;
	}

	/**
	 * 设置要分享的内容（第二个参数调用处都传""，不用）
	 */
	public void setWebviewPagageContent(RedPackageResponseData data, String type) {
		this.data = data;
	}

	public void startShare() {
		if (data == null) {
			return;
		}
		// A null title becomes an empty string, so the shared text never contains "null".
		String title = data.getShare_title() == null ? "" : data.getShare_title();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// The body is the title, a space, then the URL; with an empty title it starts with a
		// space.
		intent.putExtra(Intent.EXTRA_TEXT, title + " " + data.getUrl());
		Intent chooser = Intent.createChooser(intent, "分享到");
		// A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
		if (!(mContext instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		mContext.startActivity(chooser);
	}
}
