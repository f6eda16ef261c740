/*
 * Splash screen. onCreate posts a start-info request carrying the cache secret saved by the
 * previous launch. The handler stores the returned cache secret and service phone in preferences
 * and shows the returned start image. Whatever the reply, it then waits SHOW_TIME and opens
 * NewMainActivity, finishing this screen so that back does not return to it.
 */
package com.solrotia.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.solrotia.market.R;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.request.StartInfoRequest;
import com.solrotia.market.response.StartInfoResponse;
import com.solrotia.market.response.data.StartInfoResponseData;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.Util;

/**
 * 启动页：取启动信息（启动图、客服电话、缓存标识），显示启动图后进入首页。
 */
public class SplashActivity extends BaseActivity {
	/** 是否由推送唤起 */
	public static boolean geTuiUp = false;
	/**
	 * The delay is in milliseconds and is counted from the moment the reply is handled, not from
	 * onCreate.
	 */
	private static final int SHOW_TIME = 2000;
	private ImageView splashImg;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 1 carries a parsed response; any other value skips the storing and goes
			// straight to the delayed switch.
			if (msg.what == 1) {
				StartInfoResponse response = (StartInfoResponse) msg.obj;
				if (response != null && response.getCode() == 0 && response.getData() != null) {
					StartInfoResponseData data = response.getData();
					Util.putPreferenceString(mContext, "app_cache_secret", data.getApp_cache_secret());
					Util.putPreferenceString(mContext, "service_phone", data.getService_phone());
					imageLoader.displayImage(data.getStart_img(), splashImg);
				}
			}
			postDelayed(new Runnable() {
				@Override
				public void run() {
					startActivity(new Intent(mContext, NewMainActivity.class));
					finish();
				}
			}, SHOW_TIME);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		splashImg = (ImageView) findViewById(R.id.splash_img);
		StartInfoRequest request = new StartInfoRequest();
		// On the first launch nothing has been saved under this key yet; later launches send the
		// secret stored by the handler below.
		request.setVerify(Util.getPreferenceString(this, "app_cache_secret"));
		HttpUtil.doPost(this, request.getTextParams(this), new HttpHandler(this, handler, request));
	}
}
