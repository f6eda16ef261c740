/*
 * Registers a new account by phone number, password and SMS code, and also signs in through Weibo
 * or WeChat from the same screen. Button clicks in onClick check the input and send requests
 * through HttpUtil.doPost. Replies come back as Messages on one of two Handlers:
 * handlerGetIdentify for the SMS code, and handler for both registration and the Weibo login. The
 * static login_type tells handler which kind of reply it is reading. On success the user id, token
 * and name are written to preferences and to YingmeiApplication, and the activity finishes.
 */
package com.solrotia.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.solrotia.market.R;
import com.solrotia.market.adapter.AutoTextViewAdapter;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.listener.SinaIUserInfoListener;
import com.solrotia.market.loginfactory.WXLoginRunImpl;
import com.solrotia.market.request.QqLoginRequest;
import com.solrotia.market.request.RegistGetIdentifyRequest;
import com.solrotia.market.request.RegistRequest;
import com.solrotia.market.response.RegistGetIdentifyResponse;
import com.solrotia.market.response.RegistResponse;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.StringUtil;
import com.solrotia.market.util.ToastUtil;
import com.solrotia.market.util.UsersAPI;
import com.solrotia.market.util.Util;
import com.solrotia.market.widget.AlertDialogActivity;
import com.solrotia.market.widget.EditTextWithDel;

public class RegistActivity extends BaseActivity implements View.OnClickListener, SinaIUserInfoListener.SinRequestListener, TextWatcher {

	private EditTextWithDel passwordET;
	private EditTextWithDel regist_user_phoneET;// 用户名
	private EditTextWithDel regist_inviteET;
	private EditTextWithDel regist_auth_codeET;
	private TextView txt_protocol_webview;
	private AutoTextViewAdapter adapter;

	private WeiboAuth.AuthInfo authInfo;
	private AuthListener mLoginListener = new AuthListener();
	/**
	 * Weibo user id written by AuthListener.onComplete and later sent as the openid in
	 * sinOnComplete, so it must be set before the screen-name lookup finishes.
	 */
	private long uid;
	/**
	 * While this stays empty, the saved user name falls back to the phone field's text.
	 */
	public String screenName = "";// 新浪返回的用户名
	private SinaIUserInfoListener userListener;
	private WXLoginRunImpl wxLoginRun;

	private TextView login_txt;
	private ImageButton back_ib;
	private Button commitBtn;

	public static final int DEFULT_LOGIN_TYPE = 1;
	public static final int OTHER_LOGIN_TYPE = 2;
	/**
	 * Static, so it outlives this instance. It is set on every register or third-party click, just
	 * before the request is sent, and handler reads it to pick which reply parser runs.
	 */
	public static  int login_type = DEFULT_LOGIN_TYPE;

	public static final int SEND_MSG_TIME = 60;// 发送验证码时间 60秒

    private Button bt_get_auth_code;
	public static final String TEST_PHONE = "13000000000";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);

		initObject();
		initViews();
	}

	/**
	 * Builds the helpers that are not views. userListener and wxLoginRun both take this activity,
	 * so their results come back here, for example through sinOnComplete.
	 */
	private void initObject() {
		adapter = new AutoTextViewAdapter(this);

		userListener = new SinaIUserInfoListener(this);
		wxLoginRun = new WXLoginRunImpl(this);

		// 创建微博实例
		authInfo = new WeiboAuth.AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.shop.example",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

	}

	private void initViews() {

		login_txt = (TextView) findViewById(R.id.Login_txt);
		login_txt.setOnClickListener(this);

		back_ib = (ImageButton) findViewById(R.id.topbar_back);
		back_ib.setOnClickListener(this);

		commitBtn = (Button) findViewById(R.id.regist_commit);
		commitBtn.setOnClickListener(this);

		txt_protocol_webview = (TextView) findViewById(R.id.txt_protocol_webview);
		txt_protocol_webview.setOnClickListener(this);

		passwordET = (EditTextWithDel) findViewById(R.id.regist_password);

		regist_user_phoneET = (EditTextWithDel) findViewById(R.id.regist_user_phone);
		regist_auth_codeET = (EditTextWithDel) findViewById(R.id.regist_auth_code);
		regist_inviteET = (EditTextWithDel) findViewById(R.id.regist_invite);

		bt_get_auth_code = (Button)findViewById(R.id.bt_get_auth_code);
		bt_get_auth_code.setOnClickListener(this);
		findViewById(R.id.QQ_login_button_default).setOnClickListener(this);
		findViewById(R.id.WX_login_button_default).setOnClickListener(this);

		// Stores the caller's "requestType" extra in LoginActivity's static field, or -1 when the
		// extra is missing. otherLogin later reads it to choose which screen to open after a
		// third-party login.
		LoginActivity.requestType = getIntent().getIntExtra("requestType", -1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.topbar_back:
				finish();
				break;
			case R.id.bt_get_auth_code:
				// The emptiness check uses the raw text, but the number is trimmed only when it is
				// sent.
				if (regist_user_phoneET.getText().toString().length() == 0) {
					ToastUtil.shortToast(mContext, R.string.regist_toast_input_phone);
				} else {
					if (!StringUtil.isMobileNum(regist_user_phoneET.getText().toString())) {
						ToastUtil.shortToast(mContext, R.string.regist_toast_phone_format_error);
					} else {
						httpGetAuthCodeByPhone( regist_user_phoneET.getText().toString().trim());
					}
				}
				break;
			case R.id.regist_commit:
				// Resets the type in case an earlier Weibo or WeChat attempt left it at
				// OTHER_LOGIN_TYPE, so handler parses the reply as a registration.
				login_type = DEFULT_LOGIN_TYPE;
				if (!judgeEmptyAndFormat()) {
					httpRegist();
				}
				break;

			case R.id.QQ_login_button_default:
				// This button starts Weibo authorization. Its result arrives in mLoginListener.
				login_type = OTHER_LOGIN_TYPE;
				new WeiboAuth(this, authInfo).anthorize(mLoginListener);
				break;
			case R.id.WX_login_button_default:
				login_type = OTHER_LOGIN_TYPE;
				wxLoginRun.login();
				break;
			case R.id.Login_txt:

				// Finishes after opening the login screen, so pressing back from there does not
				// return to registration.
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
				finish();
				break;

			case R.id.txt_protocol_webview:
				Intent tb_intent =new Intent(mContext,TaoBaoWebviewActivity.class);
				tb_intent.putExtra("url","http://wap.shop.example/article/36");
				tb_intent.putExtra("title","注册协议");
				startActivity(tb_intent);
				break;

			default:
				break;
		}
	}

	/**
	 * Returns true when the input is invalid, so callers send the request only on false. Only the
	 * first failing check shows a toast. Empty checks run on trimmed text before any format check,
	 * so a password of "   " reports a missing password and not a bad format.
	 */
	private boolean judgeEmptyAndFormat() {
		boolean flag = false;
		if (TextUtils.isEmpty(regist_user_phoneET.getText().toString().trim())) {
			ToastUtil.shortToast(mContext, R.string.regist_toast_input_phone);
			flag = true;
		} else if (TextUtils.isEmpty(regist_auth_codeET.getText().toString().trim())) {
			ToastUtil.shortToast(mContext, R.string.regist_toast_input_auth_code);
			flag = true;
		} else if (TextUtils.isEmpty(passwordET.getText().toString().trim())) {
			ToastUtil.shortToast(mContext, R.string.regist_toast_input_pwd);
			flag = true;
		} else if (!StringUtil.isMobileNum(regist_user_phoneET.getText().toString())) {
			ToastUtil.shortToast(mContext, R.string.regist_toast_phone_format_error);
			flag = true;
		} else if (!(StringUtil.isAuthCode(regist_auth_codeET.getText().toString()))) {
			ToastUtil.shortToast(mContext, R.string.regist_toast_input_auth_code_error);
			flag = true;
		} else if ((!(passwordET.getText().toString().length() >= 6)) || (!(passwordET.getText().toString().length() <= 20))) {
			ToastUtil.shortToast(mContext, R.string.regist_toast_pwd_format_error);
			flag = true;
		}

		return flag;
	}

	// 获取验证码请求
	private void httpGetAuthCodeByPhone(String phoneNum) {
		RegistGetIdentifyRequest request = new RegistGetIdentifyRequest();
		request.setMobile(phoneNum);
		// The reply is delivered to handlerGetIdentify, which starts the countdown only when the
		// server returns code 0.
		HttpUtil.doPost(mContext, request.getTextParams(mContext), new HttpHandler(mContext, handlerGetIdentify, request));
	}

	private Handler handlerGetIdentify = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Closes any progress dialog before reading the reply.
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
		    }
			switch (msg.what) {
			// A failed request falls through to the same branch. A null response or null data
			// raises error type 1, and a nonzero code raises type 4 with the server message.
			case -1:// 请求失败，与无法解析的回复一样提示
			case 1:
				RegistGetIdentifyResponse response = (RegistGetIdentifyResponse) msg.obj;
				if (response == null || response.getData() == null) {
					HttpHandler.throwError(mContext, new CustomHttpException(1, response == null ? null : response.getMsg()));
				} else {
					if (response.getCode() != 0) {
						HttpHandler.throwError(mContext, new CustomHttpException(4, response.getMsg()));
						ToastUtil.shortToast(mContext, response.getMsg());
					} else {
						// Blocks repeat taps until the countdown in runnable finishes, and
						// schedules its first tick one second from now.
						bt_get_auth_code.setClickable(false);
						handlerAuthCode.postDelayed(runnable, 1000); // 发送一个60秒的计时

					}
				}
				break;
			}
		};
	};

	// 计时使用
	int recLen = SEND_MSG_TIME;
	Handler handlerAuthCode = new Handler();

	/**
	 * Each tick lowers recLen by one and reposts itself one second later. Starting from 60, the
	 * button shows "59秒" after one second and so on down to "1秒", and on the 60th tick recLen
	 * reaches 0, which restores the label and clickability.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			recLen--;
			if (recLen == 0) {
				recLen = SEND_MSG_TIME;
				bt_get_auth_code.setClickable(true);
				bt_get_auth_code.setText(R.string.regist_get_auth_code);
				bt_get_auth_code.setBackgroundColor(getResources().getColor(R.color.white));
			} else {
				bt_get_auth_code.setText( recLen + "秒");
				bt_get_auth_code.setBackgroundColor(getResources().getColor(R.color.product_item_two_color));

				handlerAuthCode.postDelayed(this, 1000);
			}
		}
	};

	/**
	 * Handles replies to both the registration request and the Weibo login request. Both use this
	 * Handler, and login_type decides how each reply is read.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			switch (msg.what) {
			case -1:// 请求失败，与无法解析的回复一样提示
			case 1:
				// Third-party replies are handled by otherLogin. The break here leaves the switch
				// so the registration path below is skipped.
				if (login_type == OTHER_LOGIN_TYPE) {
					otherLogin(msg);
					break;
				}
				// Saved in the field so that returnLastActivity can read the user id and token,
				// possibly later, after the image dialog closes.
				response = (RegistResponse) msg.obj;
				if (response == null || response.getData() == null) {
					HttpHandler.throwError(mContext, new CustomHttpException(1, response == null ? null : response.getMsg()));
				} else {
					if (response.getCode() != 0) {
						HttpHandler.throwError(mContext, new CustomHttpException(4, response.getMsg()));
					} else {
						String image_url = response.getData().getImage_url();
						// With no image the session is saved right away. Otherwise
						// AlertDialogActivity shows the image, and returnLastActivity runs from
						// onActivityResult.
						if (image_url == null || image_url.equals("")) {
							returnLastActivity();
						} else {
							Intent intent = new Intent(RegistActivity.this, AlertDialogActivity.class);
							intent.putExtra("imageurl", image_url);
							startActivityForResult(intent, 1000);
						}
					}
				}
				break;
			}
		};

		// Saves the session from a third-party login reply. It then either returns RESULT_OK to
		// the caller (requestType -1) or opens the screen matching requestType before finishing.
		// Codes 6 and 7, and any other value, just finish.
		private void otherLogin(Message msg) {
			RegistResponse response = (RegistResponse) msg.obj;
			if (response == null || response.getData() == null) {
				HttpHandler.throwError(mContext, new CustomHttpException(1, response == null ? null : response.getMsg()));
			} else {
				if (response.getCode() != 0) {
					HttpHandler.throwError(mContext, new CustomHttpException(4, response.getMsg()));
				} else {
					Util.putPreferenceLong(mContext, "user_id", response.getData().getUser_id());
					Util.putPreferenceString(mContext, "user_token", response.getData().getUser_token());
					Util.putPreferenceString(mContext, "user_name", screenName == "" ? regist_user_phoneET.getText().toString() : screenName);
					Util.putPreferenceString(mContext, "password", "");// 不在本地保存明文密码

					ToastUtil.shortToast(mContext, R.string.login_success);

					YingmeiApplication mApplication = (YingmeiApplication) getApplication();
					mApplication.setUserId(response.getData().getUser_id());
					mApplication.setUserName(screenName == "" ? regist_user_phoneET.getText().toString() : screenName);
					mApplication.setUserToken(response.getData().getUser_token());
					mApplication.setLogin(true);

					if (LoginActivity.requestType == -1) {
						setResult(RESULT_OK);

					} else {
						switch (LoginActivity.requestType) {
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
							Intent intentWaitpay = new Intent(mContext, BranchActivity.class);
							intentWaitpay.putExtra("branchTitle", mContext.getString(R.string.orderlist_indicate_waitpay));
							intentWaitpay.putExtra("branchType", 103);
							mContext.startActivity(intentWaitpay);
							break;
						case 8:
							Intent intentCollect = new Intent(mContext,BranchOldFragmentActivity.class);
							intentCollect.putExtra("branchType", 1003);
							mContext.startActivity(intentCollect);
							break;
						default:
							break;
						}
					}
					finish();

				}
			}
		}
	};
	/**
	 * Last registration reply. It stays null until handler receives one.
	 */
	private RegistResponse response;

	/**
	 * Sends the registration. The progress dialog is shown only while the activity is not
	 * finishing, so a dialog is not shown on a closing window.
	 */
	private void httpRegist() {
		if (!isFinishing()) {
			dialog.show();
		}
		RegistRequest request = new RegistRequest();
		request.setUsername(regist_user_phoneET.getText().toString());
		request.setPassword(passwordET.getText().toString());
		// The invitation code is optional and is sent only when it is not blank.
		if (!TextUtils.isEmpty(regist_inviteET.getText().toString().trim())) {
			request.setInvitation_code(regist_inviteET.getText().toString().trim());
		}
		request.setSend_code(regist_auth_codeET.getText().toString().trim());
		request.setGet_credit(0);
		// Sends the "UMENG_CHANNEL" manifest metadata value, with "1000" passed as the third
		// argument.
		String metaDataValue = Util.getMetaDataValue(mContext, "UMENG_CHANNEL", "1000");
		request.setUmeng_channel(metaDataValue);
		// A cart id saved under "card_id" is sent with the registration when one exists.
		String cartId = Util.getPreferenceString(mContext, "card_id");
		if (!TextUtils.isEmpty(cartId)) {
			request.setCookie_cart_id(cartId);
		}
		HttpUtil.doPost(RegistActivity.this, request.getTextParams(mContext), new HttpHandler(mContext, handler, request));
	}

	/**
	 * Saves the registration result as the logged-in session. If no usable response was stored,
	 * the id is -1 and the token empty. A null token is replaced by "" before it is written.
	 */
	private void returnLastActivity() {
		YingmeiApplication mApplication = (YingmeiApplication) getApplication();
		long userId = -1;
		String userToken = "";
		if (response != null && response.getData() != null) {
			userId = response.getData().getUser_id();
			userToken = response.getData().getUser_token();
			if (userToken == null) {
				userToken = "";
			}
		}
		Util.putPreferenceLong(mContext, "user_id", userId);
		Util.putPreferenceString(mContext, "user_token", userToken);
		Util.putPreferenceString(mContext, "user_name", screenName == "" ? regist_user_phoneET.getText().toString() : screenName);
		Util.putPreferenceString(mContext, "password", "");// 不在本地保存明文密码

		mApplication.setUserId(userId);
		mApplication.setUserName(regist_user_phoneET.getText().toString());
		mApplication.setUserToken(userToken);
		mApplication.setLogin(true);

		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code counts here. Only result code 300 from the launched activity saves the
		// session and closes this screen.
		if (resultCode == 300) {
			returnLastActivity();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses the progress dialog before the window is torn down, so it does not outlive the
		// activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void sinOnComplete(String response) {
		screenName = response;

		QqLoginRequest request = new QqLoginRequest();
		request.setNickname(response);
		request.setOpenid(uid + "");
		request.setType("sina");
		HttpUtil.doPost(RegistActivity.this, request.getTextParams(RegistActivity.this), new HttpHandler(RegistActivity.this, handler, request));

	}

	/**
	 * Receives the Weibo OAuth result. On a valid session it stores uid and asks UsersAPI for that
	 * user, and the reply is passed to userListener.
	 */
	private class AuthListener implements WeiboAuthListener {

		private UsersAPI mUsersAPI;

		@Override
		public void onComplete(Bundle values) {
			Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
			if (accessToken != null && accessToken.isSessionValid()) {
				uid = Long.parseLong(accessToken.getUid());
				// The lookup starts only for a positive uid, so an id of zero or below never
				// starts a login.
				if (uid > 0L) {
					mUsersAPI = new UsersAPI(accessToken);
					mUsersAPI.show(uid, userListener);
				}
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
		}

		@Override
		public void onCancel() {
		}

	}


	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	private void autoAddEmails(String s) {
		String str = "";
		if (s.length() > 0) {
			for (int i = 0; i < Util.AUTO_EMAILS.length; i++) {
				if (s.contains("@")) {
					str = s.substring(s.indexOf("@") + 1, s.length());
					if (Util.AUTO_EMAILS[i].contains(str)) {
						str = s.substring(0, s.indexOf("@")) + Util.AUTO_EMAILS[i];
						adapter.mList.add(str);
					}
				} else {
					str = s + Util.AUTO_EMAILS[i];
					adapter.mList.add(str);
				}
			}
		}
	}

    @Override
    public void onBackPressed() {
        // When the "getui_back" flag is set, back opens NewMainActivity with the saved
        // "newMain_json" data instead of just closing this screen.
        boolean back = Util.getPreferenceBoolean(this, "getui_back", false);
        if (back) {
            Intent intent = new Intent(mContext, NewMainActivity.class);
            intent.putExtra("data", Util.getPreferenceString(this, "newMain_json"));
            startActivity(intent);
            finish();
            // Clears the flag so the redirect happens only once, and later back presses simply
            // finish.
            Util.putPreferenceBoolean(this, "getui_back", false);
        } else {
				finish();
        }
    }

}
