/*
 * Backs the settings screen: showing and clearing the image cache, a push-reminder switch kept in
 * preferences, the about and user-agreement web pages, logout, and checking for app updates. The
 * update item has two modes. While canUpgrade is false, a tap runs UpdateManager.checkUpdate,
 * whose reply reaches versionhandler, where the server version_code is compared with the installed
 * one. Once VersionManager's callBack reports downResult, a tap opens VersionManager's dialog
 * instead. Two taps on the title within one second show a toast with the channel values and the
 * version code. An update path through the Umeng update agent is also defined in updateListener
 * and updateClick. onResume refreshes the cache size and the visibility of the logout item.
 */
package com.solrotia.market.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.solrotia.market.R;
import com.solrotia.market.activity.LoginActivity;
import com.solrotia.market.activity.TaoBaoWebviewActivity;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.manager.UpdateManager;
import com.solrotia.market.manager.VersionManager;
import com.solrotia.market.response.AppVersionResponse;
import com.solrotia.market.util.CommenUtil;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.Util;
import com.solrotia.market.widget.AlertDialog;
import com.solrotia.market.widget.CustomDialog;
import com.solrotia.market.widget.WidgetMenuItem;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.text.DecimalFormat;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

	private WidgetMenuItem cleanCacheMenu, netWorkMenu, updateMenu,
			settingsmenu_user_agreement;
	private WidgetMenuItem mLogoutItem;
	private ProgressBar updateProgressbar;
	private boolean canUpgrade = false;

	private VersionManager version;
	View view_line;
	/**
	 * Holds the last formatted cache size shown on the clean-cache item, such as "3.50MB" or
	 * "0MB".
	 */
	private String cacheSize = "0";
	private WidgetMenuItem settingsmenu_good;
	/**
	 * Time in milliseconds of the title tap that started the current double-tap window.
	 */
	private long firstTime = 0;//连续点击事件
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings, null);
		initViews(view);
		return view;
	}

	private void initViews(View v) {
		v.findViewById(R.id.topbar_back).setOnClickListener(this);
		v.findViewById(R.id.topbar_title).setOnClickListener(this);

		view_line = v.findViewById(R.id.view_line);
		cleanCacheMenu = (WidgetMenuItem) v
				.findViewById(R.id.settingsmenu_clean_cache);
		cleanCacheMenu.setOnClickListener(this);

		netWorkMenu = (WidgetMenuItem) v.findViewById(R.id.settingsmenu_msg);

		
		netWorkMenu.setCheckChangedListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The switch state is stored under the preference key "push_remind"; the next line
				// reads it back, and when nothing has been stored it defaults to true.
				Util.putPreferenceBoolean(getActivity(),
						"push_remind", isChecked);
			}
		});
		netWorkMenu.setChecked(Util.getPreferenceBoolean(getActivity(), "push_remind", true));
		
		v.findViewById(R.id.settingsmenu_about).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						Intent intentOnlineService = new Intent(getActivity(),
				                 TaoBaoWebviewActivity.class);
		                intentOnlineService.putExtra("url", "http://wap.shop.example/article/35");
		                intentOnlineService.putExtra("title", "关于我们");
		                intentOnlineService.putExtra("type", "certificate");
		                // FLAG_ACTIVITY_NEW_TASK starts the web page activity as a new task; the
		                // URL, title and type go in as extras.
		                intentOnlineService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		                getActivity().startActivity(intentOnlineService);
					}
				});
		

		mLogoutItem = (WidgetMenuItem) v.findViewById(R.id.settingsmenu_logout);
        mLogoutItem.setOnClickListener(this);
        mLogoutItem.setArrowImage(R.drawable.icon_logout);
		
		updateMenu = (WidgetMenuItem) v.findViewById(R.id.settingsmenu_update);
		updateProgressbar = (ProgressBar) v.findViewById(R.id.settings_update_progressbar);

		settingsmenu_user_agreement = (WidgetMenuItem) v
				.findViewById(R.id.settingsmenu_user_agreement);
		settingsmenu_user_agreement.setOnClickListener(this);

		updateMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// canUpgrade is only set by callBack.downResult; until then a tap asks the server.
				if (canUpgrade) {
					version.showVersionDialog();
				} else {
					httpgGetAppVersion();
				}
			}
		});

		// The arrow stays hidden until downResult makes it visible, at the same moment canUpgrade
		// becomes true.
		updateMenu.setArrowVisible(View.INVISIBLE);
		updateMenu.setInfoText(Util.getCurrenVersionName(getActivity()),
				getResources().getColor(R.color.navigation_color));

		// The VersionManager is built and then initiated with the same arguments; callBack
		// receives its results, and its downResult is what switches the update item to showing the
		// dialog.
		version = new VersionManager(getActivity(), 2, callBack);
		version.initiate(getActivity(), 2, callBack);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_back:
			getActivity().finish();
			break;
		case R.id.topbar_title:
		{
			// firstTime is moved only when more than 1000 ms have passed. For example, taps at
			// 5000 and 5600 differ by 600, so the toast shows. A third tap at 5900 also shows it,
			// because firstTime is still 5000. A tap at 7000 opens a new window.
			long secondTime = System.currentTimeMillis();
			if(secondTime- firstTime > 1000)
			{
				firstTime = secondTime;
			}
			else
			{
				//友盟渠道号
				String metaDataValue = Util.getMetaDataValue(getActivity(), "UMENG_CHANNEL", "1000");
				//talkingdata渠道号
				String metaDataValue_talkingdata = Util.getMetaDataValue(getActivity(), "TD_CHANNEL_ID", "1000");
				//版本号
				int versionCode = Util.getAppVersionCode(getActivity());
				// Both channel lookups fall back to "1000" when the meta-data key is absent.
				toast.shortToast("友盟渠道号是?"+ metaDataValue+",talkingdata渠道号是:"+metaDataValue_talkingdata +"versionCode="+versionCode);
			}
			break;
		}

		case R.id.settingsmenu_clean_cache: {
			// A new confirmation dialog is built on each tap. OK clears the disc cache, closes the
			// dialog and calls loadCache, so the item shows the new size straight away.
			final CustomDialog dialog = new CustomDialog(getActivity(),
					R.layout.widget_custom_dialog);
			dialog.setMessage(R.string.settings_dialog_msg_cleancache);
			dialog.setOKListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					imageLoader.clearDiscCache();
					if (dialog.isShowing()) {
						dialog.cancel();
					}
					loadCache();
					toast.shortToast(R.string.settings_toast_cleancache_success);
				}

			});
			dialog.setCancelListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog.isShowing()) {
						dialog.cancel();
					}

				}
			});

			if (!dialog.isShowing()) {
				dialog.show();
			}
			break;
		}
		

		case R.id.settingsmenu_user_agreement:
			Intent intentOnlineService = new Intent(getActivity(),
	                 TaoBaoWebviewActivity.class);
	        intentOnlineService.putExtra("url", "http://wap.shop.example/article/36");
	        intentOnlineService.putExtra("title", "用户协议");
	        intentOnlineService.putExtra("type", "certificate");
	        intentOnlineService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        getActivity().startActivity(intentOnlineService);
			break;
			
		case R.id.settingsmenu_logout:
			// Logs out and starts the login screen as a plain start, not for result, and the
			// settings activity stays open underneath it.
			mApplication.loginOut();
			startActivity(new Intent(getActivity(), LoginActivity.class));
			break;
		default:
			break;
		}

	}

	private void httpgGetAppVersion() {

		// The progress bar shown here is hidden by versionhandler when the reply arrives.
		updateProgressbar.setVisibility(View.VISIBLE);
		new UpdateManager(getActivity(), versionhandler).checkUpdate();
	}

	/**
	 * 检查更新回调
	 */
	
	private Handler versionhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialog != null && dialog.isShowing()) {

				dialog.cancel();
			}
			// The progress bar is hidden for every message, before its what value is checked.
			updateProgressbar.setVisibility(View.GONE);
			switch (msg.what) {
			case 1:

				AppVersionResponse response = (AppVersionResponse) msg.obj;
				if (response.getData() == null) {
					HttpHandler.throwError(mApplication,
							new CustomHttpException(1, response.getMsg()));
				} else {
					// Here the top-level code is checked instead of the data's code. A nonzero
					// code is reported as error kind 4, and -102 also logs out and opens login for
					// result with 10001.
					if (response.getCode() != 0) {
						HttpHandler.throwError(mApplication,
								new CustomHttpException(4, response.getMsg()));
						if (response.getCode() == -102) {
							mApplication.loginOut();
							startActivityForResult(new Intent(mApplication,
									LoginActivity.class),
									10001);
						}

					} else {
						int version_code = response.getData().getVersion_code();
						// An update is offered only when the installed code is strictly lower. For
						// example, installed 12 against server 13 shows the dialog, while 13
						// against 13 shows the no-update toast.
						if (Util.getAppVersionCode(getActivity()) < version_code) {

							// 提示更新
							new AlertDialog(getActivity())
									.builder()
									.setTitle(R.string.warn_str)
									.setMsg(R.string.settings_update_new_app_version)
									.setPositiveButton("确认",
											new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													// Confirming hands the server's download URL to any
													// activity that can view it.
													startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.getData().getDownload_url())));
												}
											})
									.setNegativeButton("取消",
											new View.OnClickListener() {

												@Override
												public void onClick(View v) {

												}
											}).show();
						} else {
							toast.shortToast(R.string.settings_toast_no_update);
						}
					}
				}

				break;
			}
		};
	};
	UmengUpdateListener updateListener = new UmengUpdateListener() {
		@Override
		public void onUpdateReturned(int updateStatus,
				UpdateResponse updateInfo) {

			updateProgressbar.setVisibility(View.GONE);
			// The progress bar is hidden first, then the callback stops if the fragment is no
			// longer attached, because the dialog and toasts need the activity.
			if (getActivity() == null)
				return;
			// Any status other than the four handled here does nothing beyond hiding the progress
			// bar.
			switch (updateStatus) {
			case 0: // has update
				Log.i("--->", "callback result");
				UmengUpdateAgent.showUpdateDialog(getActivity(), updateInfo);
				break;
			case 1: // has no update
				toast.shortToast(R.string.settings_toast_no_update);
				break;
			case 2: // none wifi
				toast.shortToast(R.string.settings_toast_update_need_wifi);
				break;
			case 3: // time out
				toast.shortToast(R.string.settings_toast_update_timeout);
				break;
			}
		}
	};

	private View.OnClickListener updateClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Without a network only a toast is shown, and the progress bar is never made visible.
			if (!HttpUtil.isNetworkAvailable(getActivity())) {
				toast.shortToast(R.string.httperror_no_network);
			} else {
				// 有网络
				updateProgressbar.setVisibility(View.VISIBLE);
				com.umeng.common.Log.LOG = true;
				// The check is allowed on non-wifi networks and the automatic popup is turned off,
				// so updateListener decides what to show; forceUpdate then starts the check.
				UmengUpdateAgent.setUpdateOnlyWifi(false);
				UmengUpdateAgent.setUpdateAutoPopup(false);
				UmengUpdateAgent.setUpdateListener(updateListener);

				UmengUpdateAgent
						.setDownloadListener(new UmengDownloadListener() {
							@Override
							public void OnDownloadStart() {
								toast.shortToast(R.string.settings_toast_update_begin);
							}

							@Override
							public void OnDownloadUpdate(int progress) {
							}

							@Override
							public void OnDownloadEnd(int result, String file) {
								toast.shortToast("download file path : " + file);
							}
						});

				UmengUpdateAgent.setDialogListener(null);
				UmengUpdateAgent.forceUpdate(getActivity());
			}
		}
	};

	VersionManager.IDownStatus callBack = new VersionManager.IDownStatus() {

		@Override
		public void downloadSuccess(String info) {


		}

		@Override
		public void downloadFailed() {

		}

		@Override
		public void downResult(String ret) {
     

			// The info text becomes ret, a space and the current version name, replacing the
			// version name alone that initViews set.
			updateMenu.setInfoText("" + ret + " "
					+ Util.getCurrenVersionName(getActivity()),
					getResources().getColor(R.color.navigation_color));
			updateMenu.setArrowVisible(View.VISIBLE);
			canUpgrade = true;
		}
	};
	private void loadCache() {

		try {
			File cacheDir = StorageUtils.getOwnCacheDirectory(getActivity(),
					YingmeiApplication.BASE_IMAGE_CACHE);
			// With the pattern "#.00" a size of 3.5 formats as "3.50", and "MB" is appended as a
			// suffix.
			DecimalFormat df = new DecimalFormat("#.00");

			// Only a positive size is formatted; zero or less shows "0MB".
			if (CommenUtil.getDirSize(cacheDir) > 0) {
				cacheSize = df.format(CommenUtil.getDirSize(cacheDir)) + "MB";
			} else {
				cacheSize = "0MB";
			}
			cleanCacheMenu.setInfoText(cacheSize, getResources().getColor(
					R.color.navigation_color));
		} catch (Exception e) {
			// If reading or formatting the size fails, the item keeps its previous text.
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// Cache size is re-read every time the screen resumes; the logout item shows only when
		// logged in.
		loadCache();
        mLogoutItem.setVisibility(mApplication.isLogin() ? View.VISIBLE : View.GONE);
	}
}
