/*
 * Starts a WeChat payment for one order. On creation it registers the app with the WeChat API and
 * posts the order number, user id and token to the server's prepay method. The reply is turned
 * into a PayReq and handed to the WeChat app. Errors go to HttpHandler.throwError, and an expired
 * login also signs out and opens LoginActivity.
 */
package com.solrotia.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.request.WXEntryRequest;
import com.solrotia.market.response.WXEntryRespone;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity{
	
	private static final String TAG = "WXEntryActivity";
	
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	private IWXAPI api;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		TextView tv = new TextView(this);
		tv.setText("测试微信支付");
		setContentView(tv);

		api = WXAPIFactory.createWXAPI(this,APP_ID);
		
		// Without the orderId extra the id is 0, which orderPostToServer sends as the order number
		// "0".
		long orderId = getIntent().getLongExtra("orderId", 0);
		api.registerApp(APP_ID);
		orderPostToServer(orderId);
	}

	private void orderPostToServer(long id) {
		WXEntryRequest request = new WXEntryRequest();
		
		request.setUser_id(mApplication.getLoginUserId());
		request.setUser_token(mApplication.getUserToken());
		request.setOrder_no(id+"");
		
		HttpUtil.doPost(this, request.getTextParams(mContext), new HttpHandler(this, handlerPaymode, request),"https://api.example/app?method=weixinpay_prepay");
	}

	private Handler handlerPaymode = new Handler() {

		@Override
		public void handleMessage(Message msg) {
		WXEntryRespone response = (WXEntryRespone) msg.obj;
		// A null response is reported as code 1 and any non-zero code as code 4 with the server
		// message. -102 means the login expired, so the session is cleared and LoginActivity opens
		// with request code 10001.
		if (response == null) {
		HttpHandler.throwError(mContext, new CustomHttpException(
				1, ""));
		} else if (response.getCode() != 0) {
		HttpHandler.throwError(mContext, new CustomHttpException(
		4, response.getMsg()));
			if (response.getCode() == -102) {
				// 登录超时
				mApplication.loginOut();
				
				  startActivityForResult(new Intent(mContext,
				  LoginActivity.class), 10001);
			}
		}else{

			// A success reply without data sends nothing to WeChat.
			if (response.getData() != null) {
	
				PayReq request = new PayReq();
	
				// Each PayReq field except appId and the fixed packageValue comes from the
				// server's prepay data; sendReq passes the signed request to the WeChat app.
				request.appId = APP_ID;
	
				request.partnerId = response.getData().getPartnerid();
	
				request.prepayId = response.getData().getPrepayid();
	
				request.nonceStr = response.getData().getNoncestr();
	
				request.timeStamp = response.getData().getTimestamp();
	
				request.packageValue = "Sign=WXPay";
	
				request.sign = response.getData().getSign();
	
				ToastUtil.shortToast(mContext, "正常调起支付");
	
				api.sendReq(request);
			}
		}
		}
	};
}
