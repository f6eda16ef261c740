/*
 * Checks for a newer build in the background and remembers it. initiate sends the query through
 * UpdateManager, and the handler compares the server's version_code with the installed one,
 * storing newVersion and calling downResult only when the server's is larger. showVersionDialog
 * reads that stored newVersion, so it belongs after downResult has fired. On confirm, the download
 * URL opens through ACTION_VIEW.
 */
package com.solrotia.market.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solrotia.market.R;
import com.solrotia.market.response.AppVersionResponse;
import com.solrotia.market.response.data.AppVersionResponseData;
import com.solrotia.market.util.Util;
import com.solrotia.market.widget.AlertDialog;

/**
 * 版本管理：initiate 静默查最新版本，比当前新时回调 downResult；
 * showVersionDialog 提示更新，确认后用浏览器下载新安装包
 */
public class VersionManager {

	/**
	 * Of these callbacks, this class only ever invokes downResult.
	 */
	public interface IDownStatus {
		void downloadSuccess(String info);

		void downloadFailed();

		void downResult(String ret);
	}

	private Context mContext;
	private IDownStatus callBack;
	/**
	 * Set only when the server reports a larger version_code; otherwise it keeps its earlier
	 * value.
	 */
	private AppVersionResponseData newVersion;

	/** mode 为检查方式，设置页用 2：只回调结果，不自动弹框 */
	public VersionManager(Context context, int mode, IDownStatus callBack) {
		this.mContext = context;
		this.callBack = callBack;
	}

	public void initiate(Context context, int mode, IDownStatus callBack) {
		this.mContext = context;
		this.callBack = callBack;
		// A fresh UpdateManager is created for each call, and its result comes back to this
		// instance's handler.
		new UpdateManager(context, handler).checkUpdate();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A failed query is dropped without any callback.
			if (msg.what != 1)
				return;
			AppVersionResponse response = (AppVersionResponse) msg.obj;
			// For example, server 12 against installed 11 triggers the callback, while 11 against
			// 11 does nothing.
			if (response.getCode() == 0 && response.getData() != null
					&& response.getData().getVersion_code() > Util.getAppVersionCode(mContext)) {
				newVersion = response.getData();
				callBack.downResult(mContext.getString(R.string.settings_update_has_new, newVersion.getVersion_name()));
			}
		}
	};

	public void showVersionDialog() {
		new AlertDialog(mContext).builder().setTitle(R.string.warn_str)
				.setMsg(R.string.settings_update_new_app_version)
				.setPositiveButton("确认", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The URL is handed to whatever app handles ACTION_VIEW, usually a
						// browser, which performs the download.
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newVersion.getDownload_url())));
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).show();
	}
}
