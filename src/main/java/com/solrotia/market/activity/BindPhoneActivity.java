/*
 * Binds a mobile number to the logged-in account. The code button posts a RegistGetIdentifyRequest
 * and the commit button posts a BindPhoneRequest, and the same handler answers both. It tells them
 * apart by the "bind" tag given to HttpHandler and returned through getObj. A sent code starts
 * runnable, which counts down on handlerAuthCode once a second and re-enables the button;
 * onDestroy removes any pending tick.
 */
package com.solrotia.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solrotia.market.R;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.request.BindPhoneRequest;
import com.solrotia.market.request.RegistGetIdentifyRequest;
import com.solrotia.market.response.BaseResponse;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.StringUtil;
import com.solrotia.market.util.ToastUtil;

/**
 * 绑定手机号：获取短信验证码（60秒后可重发），提交后返回 RESULT_OK
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Countdown length in seconds. recLen starts at this value and is reset to it when the
	 * countdown ends.
	 */
	private static final int SEND_MSG_TIME = 60;
	private EditText phoneET;
	private EditText codeET;
	private Button getCodeBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindphone);
		phoneET = (EditText) findViewById(R.id.bind_phone);
		codeET = (EditText) findViewById(R.id.bind_code);
		getCodeBtn = (Button) findViewById(R.id.bind_get_code);
		getCodeBtn.setOnClickListener(this);
		findViewById(R.id.bind_commit).setOnClickListener(this);
		findViewById(R.id.topbar_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Read once for both buttons, and both paths check it with StringUtil.isMobileNum before
		// sending anything.
		String phone = phoneET.getText().toString().trim();
		switch (v.getId()) {
		case R.id.topbar_back:
			finish();
			break;
		case R.id.bind_get_code:
			if (!StringUtil.isMobileNum(phone)) {
				ToastUtil.shortToast(mContext, R.string.regist_toast_phone_format_error);
			} else {
				RegistGetIdentifyRequest request = new RegistGetIdentifyRequest();
				request.setMobile(phone);
				// No tag is passed here, so a successful reply falls through to the countdown
				// branch of handler.
				HttpUtil.doPost(mContext, request.getTextParams(mContext), new HttpHandler(mContext, handler, request));
			}
			break;
		case R.id.bind_commit:
			if (!StringUtil.isMobileNum(phone)) {
				ToastUtil.shortToast(mContext, R.string.regist_toast_phone_format_error);
			} else if (!StringUtil.isAuthCode(codeET.getText().toString())) {
				ToastUtil.shortToast(mContext, R.string.regist_toast_input_auth_code_error);
			} else {
				dialog.show();
				BindPhoneRequest request = new BindPhoneRequest();
				request.setUser_id(mApplication.getLoginUserId());
				request.setUser_token(mApplication.getUserToken());
				request.setMobile(phone);
				request.setCode(codeET.getText().toString().trim());
				// The "bind" tag comes back as response.getObj(), which is how handler tells a
				// bind reply from a code reply.
				HttpUtil.doPost(mContext, request.getTextParams(mContext), new HttpHandler(mContext, handler, request, "bind"));
			}
			break;
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dialog.cancel();
			// Any what other than 1 is reported as a failure with no message.
			if (msg.what != 1) {
				HttpHandler.throwError(mContext, new CustomHttpException(1, null));
				return;
			}
			BaseResponse response = (BaseResponse) msg.obj;
			if (response.getCode() != 0) {
				HttpHandler.throwError(mContext, new CustomHttpException(4, response.getMsg()));
				// 登录过期，重新登录
				if (response.getCode() == -102) {
					mApplication.loginOut();
					startActivity(new Intent(mContext, LoginActivity.class));
				}
			} else if ("bind".equals(response.getObj())) {
				setResult(RESULT_OK);
				finish();
			} else {
				// 验证码已发出，60秒后可重发
				getCodeBtn.setClickable(false);
				// Only clicks are blocked during the countdown. The first tick runs one second
				// later.
				handlerAuthCode.postDelayed(runnable, 1000);
			}
		}
	};

	// 验证码倒计时
	private int recLen = SEND_MSG_TIME;
	private Handler handlerAuthCode = new Handler();
	private Runnable runnable = new Runnable() {
		public void run() {
			// Each tick decrements before checking. Starting from 60, the button reads 59秒 after
			// one second and 1秒 after 59 seconds. The 60th tick reaches 0, resets recLen to 60 and
			// restores the label without posting again.
			recLen--;
			if (recLen == 0) {
				recLen = SEND_MSG_TIME;
				getCodeBtn.setClickable(true);
				getCodeBtn.setText(R.string.regist_get_auth_code);
			} else {
				getCodeBtn.setText(recLen + "秒");
				handlerAuthCode.postDelayed(this, 1000);
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Drops a pending tick so runnable never touches getCodeBtn after the activity is
		// destroyed.
		handlerAuthCode.removeCallbacks(runnable);
		super.onDestroy();
	}
}
