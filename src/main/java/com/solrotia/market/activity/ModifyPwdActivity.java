/*
 * Changes or recovers the login password; the type extra chooses the mode. One handler serves
 * three posts, told apart by the tag given to HttpHandler ("code", "email", "modify") and read
 * back from response.getObj(): sending an SMS code, mailing a recovery message, and the password
 * change itself. In modify mode the change request carries the user id, token and old password. In
 * find mode it carries the phone as both mobile and username, plus the SMS code. Every successful
 * reply ends the screen except the code reply, which only shows a toast.
 */
package com.solrotia.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.request.FindPwdEmailRequest;
import com.solrotia.market.request.ModifyPwdRequest;
import com.solrotia.market.request.RegistGetIdentifyRequest;
import com.solrotia.market.response.BaseResponse;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.StringUtil;
import com.solrotia.market.util.ToastUtil;
import com.solrotia.market.util.Util;

/**
 * 密码：type 1 为修改登录密码（旧密码 + 新密码），type 2 为找回密码（手机验证码 + 新密码，或填邮箱发送找回邮件）。
 */
public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {

	public static final int TYPE_MODIFY = 1;
	public static final int TYPE_FIND = 2;

	private int type;
	private EditText phoneET;
	private EditText codeET;
	private EditText oldPwdET;
	private EditText newPwdET;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
		// A missing extra falls back to modify mode. Any value other than TYPE_MODIFY gets the
		// find layout.
		type = getIntent().getIntExtra("type", TYPE_MODIFY);

		phoneET = (EditText) findViewById(R.id.modify_phone);
		codeET = (EditText) findViewById(R.id.modify_code);
		oldPwdET = (EditText) findViewById(R.id.modify_old_pwd);
		newPwdET = (EditText) findViewById(R.id.modify_new_pwd);
		findViewById(R.id.topbar_back).setOnClickListener(this);
		findViewById(R.id.modify_get_code).setOnClickListener(this);
		findViewById(R.id.modify_commit).setOnClickListener(this);
		if (type == TYPE_MODIFY) {
			findViewById(R.id.modify_find_li).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.modify_title)).setText(R.string.modify_pwd_find);
			oldPwdET.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_back:
			finish();
			break;
		case R.id.modify_get_code:
			// The phone must pass StringUtil.isMobileNum before a code is requested, and the reply
			// comes back tagged "code".
			if (!StringUtil.isMobileNum(phoneET.getText().toString())) {
				ToastUtil.shortToast(mContext, R.string.regist_toast_phone_format_error);
			} else {
				RegistGetIdentifyRequest request = new RegistGetIdentifyRequest();
				request.setMobile(phoneET.getText().toString().trim());
				HttpUtil.doPost(mContext, request.getTextParams(mContext), new HttpHandler(mContext, handler, request, "code"));
			}
			break;
		case R.id.modify_commit:
			// In find mode, an "@" in the phone field switches commit to the email path, which
			// skips the new-password length check entirely.
			if (type == TYPE_FIND && phoneET.getText().toString().contains("@")) {
				FindPwdEmailRequest request = new FindPwdEmailRequest();
				request.setEmail(phoneET.getText().toString().trim());
				HttpUtil.doPost(mContext, request.getTextParams(mContext), new HttpHandler(mContext, handler, request, "email"));
			} else if (newPwdET.getText().length() < 6 || newPwdET.getText().length() > 20) {
				ToastUtil.shortToast(mContext, R.string.regist_toast_pwd_format_error);
			} else {
				httpModify();
			}
			break;
		default:
			break;
		}
	}

	private void httpModify() {
		ModifyPwdRequest request = new ModifyPwdRequest();
		request.setMethodname("modify_password_request");
		if (type == TYPE_MODIFY) {
			request.setUser_id(mApplication.getLoginUserId());
			request.setUser_token(mApplication.getUserToken());
			request.setOld_login_password(oldPwdET.getText().toString());
		} else {
			request.setMobile(phoneET.getText().toString().trim());
			request.setUsername(phoneET.getText().toString().trim());
			request.setCode(codeET.getText().toString().trim());
		}
		request.setNew_login_password(newPwdET.getText().toString());
		// The dialog is shown only while the activity is still alive, because showing a dialog for
		// a finishing activity's window can fail.
		if (!isFinishing()) {
			dialog.show();
		}
		HttpUtil.doPost(mContext, request.getTextParams(mContext), new HttpHandler(mContext, handler, request, "modify"));
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The null and showing checks cover replies to the code and email posts, which never
			// show the dialog.
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			if (msg.what != 1) {
				HttpHandler.throwError(mContext, new CustomHttpException(1, null));
				return;
			}
			BaseResponse response = (BaseResponse) msg.obj;
			// Any nonzero code is an error whatever the tag. A -102 code also logs out and opens
			// LoginActivity.
			if (response.getCode() != 0) {
				HttpHandler.throwError(mContext, new CustomHttpException(4, response.getMsg()));
				if (response.getCode() == -102) {
					mApplication.loginOut();
					startActivityForResult(new Intent(mContext, LoginActivity.class), 10001);
				}
			} else if ("code".equals(response.getObj())) {
				ToastUtil.shortToast(mContext, R.string.modify_pwd_code_sent);
			} else if ("email".equals(response.getObj())) {
				ToastUtil.shortToast(mContext, R.string.modify_pwd_email_sent);
				finish();
			} else {
				// After a successful change in modify mode the saved "password" preference is
				// emptied; find mode leaves it alone.
				if (type == TYPE_MODIFY) {
					Util.putPreferenceString(mContext, "password", "");// 不在本地保存明文密码
				}
				ToastUtil.shortToast(mContext, R.string.modify_pwd_success);
				finish();
			}
		}
	};
}
