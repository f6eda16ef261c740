/*
 * Logs the user in with phone and password, or through BaiChuanBusiness.showLogin, and then sends
 * them on. The password path runs httpLogin, handler, loginSuccess, then loginDone. The broadcast
 * path calls loginDone directly, and a registration started with request code 100 returns through
 * onActivityResult. loginDone opens the page for requestType, returns RESULT_OK and finishes;
 * onDestroy unregisters the receiver.
 */
package com.solrotia.market.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.solrotia.market.R;
import com.solrotia.market.baichuan.BaiChuanBusiness;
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

		// Static, so the value is shared with RegistActivity and outlives this instance. The
		// default of -1 makes loginDone open nothing and only return.
		requestType = getIntent().getIntExtra("requestType", -1);

		login_user_phoneET = (EditText) findViewById(R.id.login_user_phone);
		login_passwordET = (EditText) findViewById(R.id.login_password);
		((ImageButton) findViewById(R.id.topbar_back)).setOnClickListener(this);
		((Button) findViewById(R.id.login_commit)).setOnClickListener(this);
		findViewById(R.id.login_regist).setOnClickListener(this);
		findViewById(R.id.login_forget_pwd).setOnClickListener(this);
		findViewById(R.id.login_taobao).setOnClickListener(this);
		// 淘宝授权后由应用的 SessionListener 用 third_login 登录，完成时广播 com.action.login
		if (Build.VERSION.SDK_INT >= 33) {
			// RECEIVER_NOT_EXPORTED, available from API 33, keeps other apps from delivering
			// com.action.login here. Older versions register without the flag.
			registerReceiver(loginReceiver, new IntentFilter("com.action.login"), RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(loginReceiver, new IntentFilter("com.action.login"));
		}
	}

	/**
	 * A com.action.login broadcast ends login the same way as the password path, but nothing is
	 * stored by this class.
	 */
	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loginDone();
		}
	};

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
			case R.id.login_regist:
				Intent regist = new Intent(mContext, RegistActivity.class);
				regist.putExtra("requestType", requestType);
				// requestType is forwarded so RegistActivity can go to the same page. 100 is the
				// request code that onActivityResult checks.
				startActivityForResult(regist, 100);
				break;
			case R.id.login_forget_pwd:
				Intent find = new Intent(mContext, ModifyPwdActivity.class);
				find.putExtra("type", ModifyPwdActivity.TYPE_FIND);
				startActivity(find);
				break;
			case R.id.login_taobao:
				BaiChuanBusiness.showLogin(this);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 注册（或在注册页用微博登录）后已登录；注册页已去往下一页时这里只返回
		if (requestCode == 100 && mApplication.isLogin()) {
			// RESULT_OK means registration left the routing to this page, so loginDone runs. Any
			// other result with a login in place just returns RESULT_OK.
			if (resultCode == RESULT_OK) {
				loginDone();
			} else {
				setResult(RESULT_OK);
				finish();
			}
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
			// what 1 carries the parsed LoginResponse, and -1 is reported as a failure with no
			// message. Other values only close the dialog.
			switch (msg.what) {
			case 1:
				LoginResponse response = (LoginResponse) msg.obj;
				// A zero code without data still counts as an error, so loginSuccess always
				// receives an id and a token.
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
		// Preferences keep the login across restarts, and the application setters make it visible
		// to pages already running. Both happen before loginDone finishes.
		Util.putPreferenceLong(mContext, "user_id", userId);
		Util.putPreferenceString(mContext, "user_token", userToken);
		Util.putPreferenceString(mContext, "user_name", userName);
		Util.putPreferenceString(mContext, "password", "");// 不在本地保存明文密码

		mApplication.setUserId(userId);
		mApplication.setUserName(userName);
		mApplication.setUserToken(userToken);
		mApplication.setLogin(true);

		ToastUtil.shortToast(mContext, R.string.login_success);
		loginDone();
	}

	/** 去往调用者要去的页面（requestType），返回 RESULT_OK */
	private void loginDone() {
		// For example, requestType 8 opens BranchOldFragmentActivity with branchType 1003. Values
		// not listed, including -1, open nothing, but the result and finish still happen.
		switch (requestType) {
		case 1:
			startActivity(new Intent(mContext, AddressActivity.class));
			break;
		case 2:
			startActivity(new Intent(mContext, WalletActivity.class));
			break;
		case 3:
			startActivity(new Intent(mContext, TicketActivity.class));
			break;
		case 4:
			startActivity(new Intent(mContext, MessageActivity.class));
			break;
		case 5:
			// BranchActivity handles type 103 by calling BaiChuanBusiness.showOrders and
			// finishing, and it never reads branchTitle.
			Intent intentWaitpay = new Intent(mContext, BranchActivity.class);
			intentWaitpay.putExtra("branchTitle", mContext.getString(R.string.orderlist_indicate_waitpay));
			intentWaitpay.putExtra("branchType", 103);
			startActivity(intentWaitpay);
			break;
		case 7:
			BaiChuanBusiness.showOrders(this);
			break;
		case 8:
			Intent intentCollect = new Intent(mContext, BranchOldFragmentActivity.class);
			intentCollect.putExtra("branchType", 1003);
			startActivity(intentCollect);
			break;
		case 9:
			startActivity(new Intent(mContext, CouponActivity.class));
			break;
		case 13:
			MyCommentListActivity.launch(this);
			break;
		default:
			break;
		}
		// A caller that started login for result, such as a page using request code 10001, sees
		// RESULT_OK and reloads.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate. The dialog is dismissed so it is not left
		// attached to a destroyed window.
		unregisterReceiver(loginReceiver);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
}
