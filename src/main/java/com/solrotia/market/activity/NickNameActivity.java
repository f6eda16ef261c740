/*
 * Saves a new nickname. The save button trims the input, rejects empty text with a hint toast,
 * shows the progress dialog and posts a NickNameAndImgRequest with the login id and token. The
 * handler closes the dialog, then finishes on code 0 or reports the server message.
 */
package com.solrotia.market.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solrotia.market.R;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.request.NickNameAndImgRequest;
import com.solrotia.market.response.NickNameAndImgResponse;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.ToastUtil;

/**
 * 修改昵称
 */
public class NickNameActivity extends BaseActivity implements View.OnClickListener {
	private EditText nickNameET;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nickname);
		nickNameET = (EditText) findViewById(R.id.nickname_edit);
		findViewById(R.id.nickname_save).setOnClickListener(this);
		findViewById(R.id.topbar_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only back and save have listeners, so any other click reaching this point is the save
		// button.
		if (v.getId() == R.id.topbar_back) {
			finish();
			return;
		}
		String nickName = nickNameET.getText().toString().trim();
		if (TextUtils.isEmpty(nickName)) {
			ToastUtil.shortToast(mContext, R.string.nickname_hint);
			return;
		}
		// Shown only after validation passes, so every show is paired with the cancel in the
		// handler.
		dialog.show();
		NickNameAndImgRequest request = new NickNameAndImgRequest();
		request.setUser_id(mApplication.getLoginUserId());
		request.setUser_token(mApplication.getUserToken());
		request.setNickname(nickName);
		HttpUtil.doPost(mContext, request.getTextParams(mContext), new HttpHandler(mContext, handler, request));
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dialog.cancel();
			// A failed delivery shows a generic error and keeps the screen open, so the user can
			// try again.
			if (msg.what != 1) {
				HttpHandler.throwError(mContext, new CustomHttpException(1, null));
				return;
			}
			NickNameAndImgResponse response = (NickNameAndImgResponse) msg.obj;
			if (response.getCode() == 0) {
				ToastUtil.shortToast(mContext, "保存成功");
				finish();
			} else {
				HttpHandler.throwError(mContext, new CustomHttpException(4, response.getMsg()));
			}
		}
	};
}
