/*
 * Application subclass that starts the app's shared services and holds the signed-in user state
 * for the process. onCreate stores the instance returned by getInstance, installs a crash handler,
 * restores the login from preferences, and starts the image loader and analytics. It then
 * initialises the Alibaba SDK, guarded by a static flag. User getters call insureLogin, which
 * reloads the id and token from the same preference keys that autoLogion reads and loginOut writes
 * whenever the in-memory copies are missing. Open Activities are tracked so finishActivity can
 * close them before killing the process, and the trade SDK's session state is mirrored from its
 * listener.
 */
package com.solrotia.market.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.session.SessionListener;
import com.alibaba.sdk.android.session.model.Session;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotia.market.activity.SplashActivity;
import com.solrotia.market.activity.image.ImageLoaderConfig;
import com.solrotia.market.dataanalysis.DataAnalysis;
import com.solrotia.market.model.ActivityBean;
import com.solrotia.market.request.TaobaoThridRequest;
import com.solrotia.market.util.Util;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YingmeiApplication extends Application {

	public static String TAG = "YingmeiApplication";
	public static Handler handler = new Handler();
	public static final int CALL_BACK_TYPE = 3;
	public static String versions = "-1";
	public final static String USER_TOKEN_DEFAULT = "00000000000000000000000000000000";
	public static final String IMAGE_CACHE = "solrotia/cache/images/";
	/**
	 * Soft references let the garbage collector reclaim cached drawables under memory pressure.
	 */
	public final static Map<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
	/** sd卡路径 */
	public final static String SD_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	public final static String BASE_PATH = SD_PATH + "/solrotia/";
	/** imagecache 目录 */
	public final static String BASE_IMAGE_CACHE = BASE_PATH + "cache/images/";
	private boolean isLogin = false;
	private String userName;
	private String userToken;
	private String version;
	public static String iemiCode;
	private boolean isGetErrorInfo = true;
	private int showType = 2;
	/**
	 * Holds the time the application object was constructed until setCurrMinus replaces it.
	 */
	private long currMinus = System.currentTimeMillis();
	/**
	 * Assigned at the start of onCreate; getInstance returns null before then.
	 */
	private static YingmeiApplication instance;
	private int mObserverProcessPid = -1;
	public boolean isappexit = false;
	public int sdkInt;
	private long userId;
	/**
	 * Holds strong references; an Activity stays listed until removeActivity is called for it.
	 */
	private List<Activity> activityList = new ArrayList<Activity>();
	public List<ActivityBean> listAdvertLimit;
	public List<ActivityBean> listAdvertHome;
	public List<ActivityBean> listAdvert;
	
	/**
	 * Static, so the guard lasts for the whole process.
	 */
	private static boolean isInitTbSdk = false;
	public static YingmeiApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("print", "应用启动");
		// Set first so code reached from the later start-up steps can use getInstance.
		instance = this;
		try {
			PackageManager pm = this.getPackageManager();
			// If the package is not found, versions keeps "-1".
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			versions = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		// The crash handler is installed before the other start-up steps, so failures in them are
		// caught too.
		if (isGetErrorInfo) {
			// 设置崩溃捕获日志
			Thread.setDefaultUncaughtExceptionHandler(MyExceptionHandler
					.getInstance(getApplicationContext()));
		}

		iemiCode = Util.getImeiCode(getApplicationContext());
		initImageLoader(getApplicationContext());
		// Runs before any screen reads the login state, so the getters see the restored user.
		autoLogion();
		TCAgent.LOG_ON = true;

		TCAgent.init(this);
		TCAgent.setReportUncaughtExceptions(true);
		DataAnalysis.init(this); // 记录启动，定时发送统计数据
		if(!isInitTbSdk){
			iniBaiChuanSDK();
			isInitTbSdk = true;
		}

		
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public long getCurrMinus() {
		return currMinus;
	}

	public void setCurrMinus(long currMinus) {
		this.currMinus = currMinus;
	}

	private void autoLogion() {
		// A session is restored here only when the id is positive and both name and token are
		// non-empty; for example, a stored id of 42 with no name is rejected, yet a later
		// isLogin() call reloads id 42 through insureLogin and reports true.
		long userId = Util.getPreferenceLong(this, "user_id", -1);
		String userName = Util.getPreferenceString(this, "user_name");
		String userToken = Util.getPreferenceString(this, "user_token");
		if (userId <= 0 || TextUtils.isEmpty(userName)
				|| TextUtils.isEmpty(userToken)) {
		} else {
			// card_id is cleared on every successful restore.
			Util.putPreferenceString(this, "card_id", "");
			setUserId(userId);
			setUserName(userName);
			setUserToken(userToken);
			setLogin(true);
		}
	}

	/**
	 * 初始化imageLoader
	 * */
	public static void initImageLoader(Context context) {
		ImageLoaderConfig.initImageLoader(context, BASE_IMAGE_CACHE);
	}

	/**
	 * 退出登录
	 */
	public void loginOut() {
		// Preferences are written alongside the fields, so a later insureLogin reload finds id -1
		// and an empty token and keeps isLogin false.
		Util.putPreferenceLong(this, "user_id", -1);
		Util.putPreferenceString(this, "user_token", "");
		Util.putPreferenceString(this, "card_id", "");
		Util.putPreferenceInt(this, "save_key_waitpay_count", 0);
		Util.putPreferenceInt(this, "save_key_card_count", 0);
		
		setUserId(-1);
		setUserToken("");
		setLogin(false);
		
	}

	private void insureLogin() {
		// Reloads only when the cached id is not positive or the token is empty; the name is never
		// reloaded here, so getUserName returns null until autoLogion or setUserName sets it.
		if (userId <= 0 || TextUtils.isEmpty(userToken)) {
			userId = Util.getPreferenceLong(this, "user_id", 0);
			userToken = Util.getPreferenceString(this, "user_token");
			// The stored id alone decides login; the token is not checked.
			isLogin = userId > 0 ? true : false;
		}
	}

	public long getLoginUserId() {
		insureLogin();
		return userId;
	}
	
	public void setUserId(long userId) {
		this.userId = userId;
	}


	public boolean isLogin() {
		insureLogin();
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public String getUserName() {
		insureLogin();
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserToken() {
		insureLogin();
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}	
	
	public void addActivity(Activity ac){
		activityList.add(ac);
	}
	
	public void finishActivity(){
		
		// Null entries are skipped; the list is not cleared because the process is killed right
		// after.
		for(Activity ac : activityList){
			if(ac != null){
				ac.finish();
			}
		}
		
		//退出程序
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Only TRIM_MEMORY_UI_HIDDEN, sent when the app's UI moves to the background, is handled;
		// it resets the two getui preferences and SplashActivity.geTuiUp.
		switch (level) {
		// 20 TRIM_MEMORY_UI_HIDDEN UI隐藏（应用退出到后台）
		case TRIM_MEMORY_UI_HIDDEN:
			Log.i("print", "应用退出");
			Util.putPreferenceBoolean(this, "getui_back", false);
			Util.putPreferenceBoolean(this, "getui_flag", false);
			SplashActivity.geTuiUp = false;
			break;
		}
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Frees the image loader's in-memory bitmaps and resets the same flags as the UI-hidden
		// case in onTrimMemory.
		ImageLoader.getInstance().clearMemoryCache();
		Util.putPreferenceBoolean(this, "getui_back", false);
		Util.putPreferenceBoolean(this, "getui_flag", false);
		SplashActivity.geTuiUp = false;
	}
	
	
	private void iniBaiChuanSDK(){
		//建议开发阶段打开，会有更详细的错误log
	     AlibabaSDK.turnOnDebug();
		// Index into Environment.values(), so the chosen entry follows that enum's declaration
		// order.
		int envIndex = 1;
		// 动态设置环境
		AlibabaSDK.setEnvironment(com.alibaba.sdk.android.Environment
				.values()[envIndex]);
	     // 关键接口，SDK的初始化 异步方式初始化SDK 适用于UI线程
	     // 传入App的全局Context
	     AlibabaSDK.asyncInit(this ,new InitResultCallback() {
	       
	      @Override
	      public void onSuccess() {
	     // 已初始化成功
	    	  LoginService loginService = AlibabaSDK.getService(LoginService.class);
	    	  // The listener keeps taobaoIsLogin and taobaoUserId current, and on each logged-in
	    	  // change binds the SDK user id and nick to the app account read from preferences,
	    	  // with the id defaulting to 0 when absent.
	    	  loginService.setSessionListener(new SessionListener() {
	    		  
	    		  @Override
	    		  public void onStateChanged(Session session) {
	    			  if(session!=null){
	    				  taobaoIsLogin = session.isLogin();
	    				  taobaoUserId = session.getUserId();
	    				  if(session.isLogin()){
	    					  TaobaoThridRequest.bindTaobaoUser(YingmeiApplication.this, session.getUserId(), session.getUser().nick, 
	    							  Util.getPreferenceLong(instance, "user_id", 0),
	    							  Util.getPreferenceString(instance, "user_token"));
	    				  }
	    			  }else{
	    				  taobaoIsLogin = false;
	    			  }
					
				}
			});
	    	  // Seeds the two fields from the current session without waiting for a state change.
	    	  Session session = loginService.getSession();
	    	  taobaoIsLogin = session.isLogin();
			  taobaoUserId = session.getUserId();
	      }

	      @Override
	      public void onFailure(int code, String msg) {
	    	  Toast.makeText(YingmeiApplication.this, "百川初始化异常" + msg, Toast.LENGTH_LONG).show();
	      }
	     });
	    }
	/**
	 * Written only by the SDK init callback and the session listener; it stays false until
	 * initialisation succeeds.
	 */
	private boolean taobaoIsLogin = false;
	private String taobaoUserId;
}
