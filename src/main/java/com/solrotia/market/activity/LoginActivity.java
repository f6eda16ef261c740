package com.solrotia.market.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.solrotia.market.R;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.request.LoginRequest;
import com.solrotia.market.response.LoginResponse;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.ToastUtil;
import com.solrotia.market.util.Util;

/**
 * 账号登录（手机号 + 密码）；登录后按 requestType 去往调用者要去的页面，-1 时只返回 RESULT_OK。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/** 登录后要去的页面，RegistActivity 也会设置 */
	public static int requestType = -1;

	private EditText login_user_phoneET;
	private EditText login_passwordET;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		requestType = getIntent().getIntExtra("requestType", -1);

		login_user_phoneET = (EditText) findViewById(R.id.login_user_phone);
		login_passwordET = (EditText) findViewById(R.id.login_password);
		((ImageButton) findViewById(R.id.topbar_back)).setOnClickListener(this);
		((Button) findViewById(R.id.login_commit)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.topbar_back:
				finish();
				break;
			case R.id.login_commit:
				if (TextUtils.isEmpty(login_user_phoneET.getText().toString().trim())) {
					ToastUtil.shortToast(mContext, R.string.regist_toast_input_phone);
				} else if (TextUtils.isEmpty(login_passwordET.getText().toString())) {
					ToastUtil.shortToast(mContext, R.string.regist_toast_input_pwd);
				} else {
					httpLogin();
				}
				break;
			default:
				break;
		}
	}

	private void httpLogin() {
		if (!isFinishing()) {
			dialog.show();
		}
		LoginRequest request = new LoginRequest();
		request.setUsername(login_user_phoneET.getText().toString().trim());
		request.setPassword(login_passwordET.getText().toString());
		HttpUtil.doPost(mContext, request.getTextParams(mContext), new HttpHandler(mContext, handler, request));
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			switch (msg.what) {
			case 1:
				LoginResponse response = (LoginResponse) msg.obj;
				if (response.getCode() != 0 || response.getData() == null) {
					HttpHandler.throwError(mContext, new CustomHttpException(4, response.getMsg()));
				} else {
					loginSuccess(response.getData().getUser_id(), response.getData().getUser_token(),
							login_user_phoneET.getText().toString().trim());
				}
				break;
			case -1:
				HttpHandler.throwError(mContext, new CustomHttpException(1, null));
				break;
			}
		};
	};

	/** 像注册一样保存登录，设置应用的登录状态 */
	private void loginSuccess(long userId, String userToken, String userName) {
		Util.putPreferenceLong(mContext, "user_id", userId);
		Util.putPreferenceString(mContext, "user_token", userToken);
		Util.putPreferenceString(mContext, "user_name", userName);
		Util.putPreferenceString(mContext, "password", login_passwordET.getText().toString());

		mApplication.setUserId(userId);
		mApplication.setUserName(userName);
		mApplication.setUserToken(userToken);
		mApplication.setLogin(true);

		ToastUtil.shortToast(mContext, R.string.login_success);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onDestroy() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
}
