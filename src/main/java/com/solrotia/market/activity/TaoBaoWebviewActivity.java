/*
 * Shows a web page inside the app, with a bottom tab bar, a share button and support for uploading
 * files. onCreate takes the URL from the intent and, unless isshowparam is 1, appends a channel
 * query parameter to it. It adds device and network details to the user agent and restores saved
 * login cookies for matching hosts, then loads the page. The WebViewClient shows the loading
 * dialog when a page starts and hides it when the page finishes, saving cookies when a page's URL
 * contains welcome.htm. A page's file request stores its callback in mUploadMessage and opens a
 * choice dialog; onClick and onActivityResult then answer the callback exactly once and clear it.
 */
package com.solrotia.market.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrotia.market.R;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.dataanalysis.DataAnalysis;
import com.solrotia.market.manager.TitleManager;
import com.solrotia.market.manager.UmengShareManger;
import com.solrotia.market.response.data.RedPackageResponseData;
import com.solrotia.market.util.HLog;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.InJavaScriptLocalObj;
import com.solrotia.market.util.MMAlert;
import com.solrotia.market.util.Util;
import com.solrotia.market.widget.grid.pulllistview.ElasticScrollView;

/**
 * @类功能说明：淘宝详情
 */
@SuppressLint("SetJavaScriptEnabled")
public class TaoBaoWebviewActivity extends BaseActivity implements View.OnClickListener {
	private WebView mWebView;
	private TitleManager manager;
	/**
	 * Kept mutable so the channel parameter can be appended in place; the final string is both the
	 * address loaded and the fallback link when sharing.
	 */
	StringBuffer URL = null;
	/**
	 * Starts as the intent's title extra and may be null; onReceivedTitle fills it from the page
	 * when it is null or empty.
	 */
	String webtitle = "";
	/**
	 * Set to each URL that passes through shouldOverrideUrlLoading.
	 */
	private String load_url = "";
	private String fenx = "辣妈汇辣妈节，全场母婴用品直降40%，满199送200！还有1212元大红包等你来抢";
	private static final String APP_CACAHE_DIRNAME = "/webcache";
	public static final String IS_ONLINE_SERVICE = "is_online_service";
	/**
	 * Request code for the file picker; onActivityResult also accepts request code 1 as the camera
	 * case, so this value must stay different from 1.
	 */
	public static final int FILECHOOSER_RESULTCODE = 118;
	/**
	 * Non-null while a page is waiting for a file; every path must hand it a value or null once
	 * and then clear it, otherwise later choosers are ignored.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Where the camera photo was saved; used when the camera result carries no data.
	 */
	private Uri photoUri;

	private View phone_view;

	private ImageView mTab1;
	private ImageView mTab2;// 分类
	private ImageView mTab3;// 惠特买
	private ImageView mTab4;// 购物车

	private ImageView mTab5;

	private TextView tv_main_hold;

	private TextView tv_main_type;

	private TextView tv_main_huitemai;

	private TextView tv_mai_my;

	private TextView tv_main_char;

	private RedPackageResponseData data;

	private boolean isOnlineService = false;

	/**
	 * Any value other than 1, including the default 0, makes onCreate append the frm parameter.
	 */
	private int isshowparam = 0; // 1不添加 app 渠道号

	private TextView productUserNum;
	private TextView productCarNum;
	/**
	 * Overwritten by every onCreate, so it refers to the most recently created activity;
	 * taobaoFinish relies on it.
	 */
	public static TaoBaoWebviewActivity instance;

	/**
	 * Touch and scroll positions in pixels; startY and endY come from TouchListenerImpl and
	 * scrollTop and oldScrollTop from mOnScrollChangedListener.
	 */
	int startY = 0;
	int oldScrollTop;
	int scrollTop;
	int endY = 0;
	private static final int RELEASE_To_REFRESH = 0;
	private static final int PULL_To_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;
	private static final int LOADING = 4;
	/**
	 * TouchListenerImpl resets this to DONE, along with both direction flags, on every finger
	 * release.
	 */
	private int state = DONE;// 标记当前的状态
	private boolean downFalg = false;// 用来记录下滑的状态是否已被改变
	private boolean upFalg = false; // 用来记录上滑的状态是否已被改变

	// 记录滚动位置，供触摸处理判断滑动方向
	private ElasticScrollView.OnScrollChangedListener mOnScrollChangedListener = new ElasticScrollView.OnScrollChangedListener() {
		@Override
		public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
			scrollTop = t;
			oldScrollTop = oldt;
		}
	};

	@Override
	@SuppressLint("JavascriptInterface")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taobao_webview);
		// The channel from manifest meta-data goes into both the URL parameter and the CHANNEL
		// part of the user agent.
		String channel = HttpUtil.getAppMetaData(this, "UMENG_CHANNEL");
		String webUrl = getIntent().getStringExtra("url");
		String cer = getIntent().getStringExtra("type");
		isshowparam = getIntent().getIntExtra("isshowparam", 0);
		isOnlineService = getIntent().getBooleanExtra(IS_ONLINE_SERVICE, false);
		// A missing extra becomes an empty string, so the cookie lookup and the StringBuffer both
		// receive a string.
		if (webUrl == null) {
			webUrl = "";
		}

		findViewById(R.id.web_bottom).setVisibility(View.GONE);

		instance = this;

		try {
			// The sync manager is created before CookieManager is used; any exception is only
			// printed, so cookie trouble never stops the page from loading.
			CookieSyncManager.createInstance(mContext);
			CookieManager cookieManager = CookieManager.getInstance();
			if (cookieManager != null) {
				cookieManager.getCookie(webUrl);
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		webtitle = getIntent().getStringExtra("title");
		String platform = getIntent().getStringExtra("platform");
		try {
			URL = new StringBuffer(webUrl);
		} catch (Exception e1) {
			URL = new StringBuffer();
		}
		;

		if (isshowparam != 1) {
			URL.append(URL.indexOf("?") < 0 ? "?frm=android_" : "&frm=android_");
			URL.append(channel);
		}

		manager = new TitleManager(this);
		manager.showBackAndSettingTitle();
		manager.hideRightButton();
		if ("taobao".equals(platform)) {
		} else if ("tmall".equals(platform)) {
		}
		manager.setTitleName(webtitle);
		// Certificate pages hide the share buttons.
		if (cer != null && cer.equals("certificate")) {
			manager.hideShareButtons();
		}

		mWebView = (WebView) findViewById(R.id.wv_tb);

		mTab1 = (ImageView) findViewById(R.id.img_weixin);

		mTab2 = (ImageView) findViewById(R.id.pinpai);// 分类

		mTab3 = (ImageView) findViewById(R.id.img_huitemai);// 惠特买

		mTab4 = (ImageView) findViewById(R.id.img_friends);

		mTab5 = (ImageView) findViewById(R.id.img_settings);
		tv_main_hold = (TextView) findViewById(R.id.tv_main_hold);
		tv_main_type = (TextView) findViewById(R.id.tv_main_type);
		tv_main_huitemai = (TextView) findViewById(R.id.tv_main_huitemai);
		tv_mai_my = (TextView) findViewById(R.id.tv_mai_my);
		tv_main_char = (TextView) findViewById(R.id.tv_main_char);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		// Page scripts can reach InJavaScriptLocalObj as the global object local_obj.
		mWebView.addJavascriptInterface(new InJavaScriptLocalObj(this), "local_obj");
		mWebView.getSettings().setBuiltInZoomControls(true);
		// Network images stay blocked until onPageFinished turns them back on, so text renders
		// before images.
		mWebView.getSettings().setBlockNetworkImage(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setDatabaseEnabled(true);

		/********************************************* 设置淘宝的cookie ********************************************************/
		String cookies = Util.getPreferenceString(this, "taobaoCookies");
		// 登录cookie只给淘宝/天猫自己的域名
		String host = Uri.parse(URL.toString()).getHost();
		// matches() tests the whole host: "taobao.com" and "h5.m.taobao.com" pass, while
		// "nottaobao.com" and "taobao.com.cn" do not, so the saved cookies are sent only to those
		// two domains and their subdomains.
		if (host != null && host.matches("(.+\\.)?(taobao|tmall)\\.com")) {
			synCookies(this, URL.toString(), cookies);
		}

		// Dismisses the loading dialog after 3 seconds even if the page has not finished; the
		// isFinishing check avoids touching a window that is closing.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing() && dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		}, 3 * 1000); // 3秒后

		if (HttpUtil.isWifi(this)) {
			netinfo = "WIFI";
		} else {
			netinfo = HttpUtil.getNetworkType(this);
		}
		String screen = Util.getPreferenceString(this, "screen");
		String mobile_operator = HttpUtil.getOperatorName(this);

		WebSettings webseting = mWebView.getSettings();
		// Produces the default agent followed directly, with no space, by tokens such as "UID/<id>
		// SCR/<screen> NET/WIFI ... VER/LMH_ANDROID_<versionName>_<channel>", where the channel
		// falls back to "1000".
		webseting.setUserAgentString(webseting.getUserAgentString() + "UID/" + YingmeiApplication.iemiCode + " " + "SCR/" + screen + " " + "NET/" + netinfo + " " + "BRAND/" + Build.MANUFACTURER + " " + "MODEL/" + Build.MODEL + " " + "OPERATOR/" + mobile_operator + " " + "SYSVER/" + Build.VERSION.RELEASE + " " + "CHANNEL/" + channel + " " + "VER/" + "LMH_ANDROID_" + Util.getAppVersionName(this) + "_" + Util.getMetaDataValue(this, "UMENG_CHANNEL", "1000"));

		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Comparing with "" first means a null webtitle is handled; once a title is set,
				// titles from later pages are not shown.
				if ("".equals(webtitle) || webtitle == null) {
					manager.setTitleName(title);
					webtitle = title;
				}
			};

			// These overloads are not overrides; older WebView versions call them by signature,
			// and all of them route here. A request that arrives while a callback is pending is
			// ignored.
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
				if (mUploadMessage == null) {
					mUploadMessage = uploadMsg;
					showAddPhotoPopWindow();
				}
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				openFileChooser(uploadMsg, "");
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				openFileChooser(uploadMsg, acceptType);
			}
		};
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				load_url = url;
				DataAnalysis.setWebViewPoint(url);
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Runs for every page start, redirects included, so the dialog reappears for each
				// navigation.
				if (!isFinishing() && dialog != null && !dialog.isShowing()) {
					dialog.show();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				mWebView.getSettings().setBlockNetworkImage(false);
				// Stores the cookies of the page reached after login under "taobaoCookies", which
				// onCreate later restores through synCookies. An index of 0 is excluded, but a
				// real URL always begins with its scheme.
				if (url.indexOf("welcome.htm") > 0) {
					try {
						CookieSyncManager.createInstance(mContext);
						CookieManager cookieManager = CookieManager.getInstance();
						String s = "";
						if (cookieManager != null) {
							s = cookieManager.getCookie(url);
						}
						Util.putPreferenceString(TaoBaoWebviewActivity.this, "taobaoCookies", s);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (!isFinishing() && dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

		mWebView.setWebChromeClient(wvcc);

		// webview中的信息
		ImageButton topbar_rightbtn_setting = (ImageButton) findViewById(R.id.topbar_rightbtn_setting);
		// The top-right button shares the saved red-package content, see sharePackageData.
		topbar_rightbtn_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sharePackageData();
			}
		});

		/*************** 设置代表打开的这个h5页面的地址。 ********/
		DataAnalysis.setWebViewPoint(URL.toString());

		mWebView.loadUrl(URL.toString());

		HLog.d("dui", URL.toString());
	}

	/***
	 * 点击底部选择
	 **/
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			try {
				mTab1.setImageDrawable(getResources().getDrawable(R.drawable.index_home_select));
				tv_main_hold.setTextColor(getResources().getColor(R.color.main_pink));
				mTab2.setImageDrawable(getResources().getDrawable(R.drawable.main_type_tab_normat));
				tv_main_type.setTextColor(Color.rgb(114, 114, 114));
				mTab3.setImageDrawable(getResources().getDrawable(R.drawable.icon_huitemai_normal));
				tv_main_huitemai.setTextColor(Color.rgb(114, 114, 114));
				mTab4.setImageDrawable(getResources().getDrawable(R.drawable.cart_tab_icon_dark));
				tv_main_char.setTextColor(Color.rgb(114, 114, 114));
				mTab5.setImageDrawable(getResources().getDrawable(R.drawable.icon_user_normal));
				tv_mai_my.setTextColor(Color.rgb(114, 114, 114));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			try {
				mTab2.setImageDrawable(getResources().getDrawable(R.drawable.main_type_tab_select));
				tv_main_type.setTextColor(getResources().getColor(R.color.main_pink));
				mTab1.setImageDrawable(getResources().getDrawable(R.drawable.index_home_normal));
				tv_main_hold.setTextColor(Color.rgb(114, 114, 114));
				mTab3.setImageDrawable(getResources().getDrawable(R.drawable.icon_huitemai_normal));
				tv_main_huitemai.setTextColor(Color.rgb(114, 114, 114));
				mTab4.setImageDrawable(getResources().getDrawable(R.drawable.cart_tab_icon_dark));
				tv_main_char.setTextColor(Color.rgb(114, 114, 114));
				mTab5.setImageDrawable(getResources().getDrawable(R.drawable.icon_user_normal));
				tv_mai_my.setTextColor(Color.rgb(114, 114, 114));

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			try {
				mTab3.setImageDrawable(getResources().getDrawable(R.drawable.icon_huitemai_select));
				tv_main_huitemai.setTextColor(getResources().getColor(R.color.main_pink));
				mTab1.setImageDrawable(getResources().getDrawable(R.drawable.index_home_normal));
				tv_main_hold.setTextColor(Color.rgb(114, 114, 114));
				mTab2.setImageDrawable(getResources().getDrawable(R.drawable.main_type_tab_normat));
				tv_main_type.setTextColor(Color.rgb(114, 114, 114));
				mTab4.setImageDrawable(getResources().getDrawable(R.drawable.cart_tab_icon_dark));
				tv_main_char.setTextColor(Color.rgb(114, 114, 114));
				mTab5.setImageDrawable(getResources().getDrawable(R.drawable.icon_user_normal));
				tv_mai_my.setTextColor(Color.rgb(114, 114, 114));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			try {
				mTab4.setImageDrawable(getResources().getDrawable(R.drawable.cart_tab_icon_red));
				tv_main_char.setTextColor(getResources().getColor(R.color.main_pink));
				mTab1.setImageDrawable(getResources().getDrawable(R.drawable.index_home_normal));
				tv_main_hold.setTextColor(Color.rgb(114, 114, 114));
				mTab2.setImageDrawable(getResources().getDrawable(R.drawable.main_type_tab_normat));
				tv_main_type.setTextColor(Color.rgb(114, 114, 114));
				mTab3.setImageDrawable(getResources().getDrawable(R.drawable.icon_huitemai_normal));
				tv_main_huitemai.setTextColor(Color.rgb(114, 114, 114));
				mTab5.setImageDrawable(getResources().getDrawable(R.drawable.icon_user_normal));
				tv_mai_my.setTextColor(Color.rgb(114, 114, 114));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 4:
			try {
				mTab5.setImageDrawable(getResources().getDrawable(R.drawable.icon_user_select));
				tv_mai_my.setTextColor(getResources().getColor(R.color.main_pink));
				mTab1.setImageDrawable(getResources().getDrawable(R.drawable.index_home_normal));
				tv_main_hold.setTextColor(Color.rgb(114, 114, 114));
				mTab2.setImageDrawable(getResources().getDrawable(R.drawable.main_type_tab_normat));
				tv_main_type.setTextColor(Color.rgb(114, 114, 114));
				mTab3.setImageDrawable(getResources().getDrawable(R.drawable.icon_huitemai_normal));
				tv_main_huitemai.setTextColor(Color.rgb(114, 114, 114));
				mTab4.setImageDrawable(getResources().getDrawable(R.drawable.cart_tab_icon_dark));
				tv_main_char.setTextColor(Color.rgb(114, 114, 114));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	public void viewShow(View v) {
		// Shows the view at once, with no animation.
		if (v.getVisibility() != View.VISIBLE) {
			v.setVisibility(View.VISIBLE);
		}
	}

	public void viewHiden(View v) {
		if (v.getVisibility() != View.GONE) {
			// Slides the view up by its own height over 500 ms and sets it to GONE at the same
			// time.
			TranslateAnimation mHiddenAction = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
					0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
			mHiddenAction.setDuration(500);
			v.startAnimation(mHiddenAction);
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * On release, compares the last scroll positions: with scrollTop 120 and old 100 (moving down,
	 * past 60) the include1 bar hides; with 40 and 20 nothing changes; with 80 and 100 (moving up)
	 * it shows. Returning false leaves the touch to the scroll view.
	 */
	private class TouchListenerImpl implements View.OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {

			switch (motionEvent.getAction()) {
			// 按下
			case MotionEvent.ACTION_DOWN:
				startY = (int) motionEvent.getY();
				break;
			// 滑动
			case MotionEvent.ACTION_MOVE:
				endY = (int) motionEvent.getY();
				break;
			// 离开
			case MotionEvent.ACTION_UP:
				downFalg = false;
				upFalg = false;
				state = DONE;
				if (scrollTop > oldScrollTop) {
					if (Math.abs(scrollTop) > 60) {
						viewHiden(findViewById(R.id.include1));
					}
				} else {
					viewShow(findViewById(R.id.include1));
				}
				break;
			default:
				break;
			}

			return false;
		}
	}

	/**
	 * 分享礼包
	 */
	private void sharePackageData() {
		// Nothing is shared when no JSON was saved. Gson returns null for empty input, so a fresh
		// object is used instead. A missing, empty or "undefined" link falls back to the current
		// URL, and a missing title falls back to webtitle.
		String data = Util.getPreferenceString(this, "SAVE_SHARE_JSON");
		if (data != null) {
			RedPackageResponseData redpackdata = new Gson().fromJson(data, RedPackageResponseData.class);
			if (redpackdata == null) {
				redpackdata = new RedPackageResponseData();
			}
			if (redpackdata.getUrl() == null || "".equals(redpackdata.getUrl())
					|| "undefined".equals(redpackdata.getUrl())) {
				redpackdata.setUrl(URL.toString());
			}
			if (redpackdata.getShare_title() == null || "".equals(redpackdata.getShare_title())) {
				redpackdata.setShare_title(webtitle);
			}

			Log.i("print", "redpackdata.setUrl(URL.toString())        " + redpackdata.getUrl());
			UmengShareManger umengShareManger = new UmengShareManger(mContext);
			umengShareManger.setWebviewPagageContent(redpackdata, "");
			umengShareManger.startShare();
		}
	}

	String netinfo;

	/**
	 * Turns cookie acceptance on, stores the cookie string for the URL and then flushes it through
	 * CookieSyncManager, which must be created before getInstance is called.
	 */
	public static void synCookies(Context context, String url, String cookies) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(url, cookies);
		CookieSyncManager.getInstance().sync();
	}

	/*****
	 * 屏蔽webview后退事件
	 **/
	private String goBackUrl = "";

	/**
	 * Back closes the activity instead of going back in the WebView's history; every other key
	 * gets the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		goBackUrl = "";
		finish();
		return true;
	}

	/**
	 * 关闭在线客服的聊天窗口
	 */
	private void closeOnlineServiceChat() {
		try {
			// Calls a script function on the loaded page; any exception is ignored.
			mWebView.loadUrl("javascript:Live800AppConnector.closeChat()");
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		// Hands null to a pending file callback so the page does not wait for ever, and closes the
		// service chat while the WebView still exists, before super.onDestroy.
		if (mUploadMessage != null) {
			mUploadMessage.onReceiveValue(null);
			mUploadMessage = null;
		}
		if (isOnlineService) {
			closeOnlineServiceChat();
		}
		super.onDestroy();
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 获取图片
	 */
	public void showAddPhotoPopWindow() {
		// A new dialog is inflated on each request, and the pick button is relabelled to select
		// any file.
		phone_view = LayoutInflater.from(this).inflate(R.layout.phone_view, null);

		phone_view.findViewById(R.id.btn_take_photo).setOnClickListener(this);
		phone_view.findViewById(R.id.btn_cancel).setOnClickListener(this);
		phone_view.findViewById(R.id.btn_pick_photo).setOnClickListener(this);
		((TextView) phone_view.findViewById(R.id.btn_pick_photo)).setText("选择文件");

		Dialog dialog = MMAlert.showAlert(this, null, phone_view);
		// The dialog cannot be dismissed by tapping outside it or by Back, so only its three
		// buttons close it; Cancel also answers the callback with null.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

	}

	private void selectFile() {
		// Lets the user pick any MIME type through the system chooser; the answer arrives in
		// onActivityResult with FILECHOOSER_RESULTCODE.
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("*/*");
		startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_photo:
			// Keeps the returned Uri because the camera result may come back without data.
			photoUri = Util.takePhoto(this);
			MMAlert.hideAlert();
			break;
		case R.id.btn_pick_photo:
			selectFile();
			MMAlert.hideAlert();
			break;
		case R.id.btn_cancel:
			MMAlert.hideAlert();
			if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(null);
				mUploadMessage = null;
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Accepts the picker code and code 1. A successful result uses the intent's data, then
		// photoUri for a camera result with no data; a cancelled result answers null. Either way
		// the callback is cleared, even after an exception, so the next chooser can open.
		if (requestCode == FILECHOOSER_RESULTCODE || requestCode == 1) {
			if (null != mUploadMessage) {
				try {

					Uri result = null;
					if (data != null && resultCode == RESULT_OK) {
						result = data.getData();
					}

					// 拍照返回时没有数据，使用拍照保存的地址
					if (result == null && requestCode == 1 && resultCode == RESULT_OK) {
						result = photoUri;
					}

					mUploadMessage.onReceiveValue(result);
					mUploadMessage = null;
				} catch (Exception e) {
					e.printStackTrace();
					mUploadMessage = null;
				}

			}
		}

	}

	/**
	 * Finishes the most recently created instance; it requires that at least one instance has been
	 * created, or instance is null.
	 */
	public static void taobaoFinish() {
		instance.finish();
	}

}
