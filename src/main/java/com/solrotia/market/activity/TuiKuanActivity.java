/*
 * Collects the details of a refund return for one order and posts them to the server: courier
 * name, tracking number, contact and reason. The order id comes from the "orderId" extra. Without
 * it the activity shows an error toast and closes before any view is bound. The right top-bar
 * button checks the four fields in turn, then sends a TuikuanRequest whose reply is handled by
 * handlerAdd. If the server rejects the session, the user is sent to log in, and a successful
 * login resubmits the form.
 */
package com.solrotia.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solrotia.market.R;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.request.TuikuanRequest;
import com.solrotia.market.response.NormalResultResponse;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;

/**
 * 新增退款结果
 * 
 */
public class TuiKuanActivity extends BaseActivity implements View.OnClickListener {

	private final String TAG = "AddressEditActivity";

	private EditText mKuidiNameEditText;

	private EditText mKuaidiNumEditText;

	private EditText mContactEditText;

	private EditText mReasonEditText;

	private long orderId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuikuan);
		// -1 is the sentinel for a missing extra, so an order id of -1 itself is treated as an
		// error.
		orderId = getIntent().getLongExtra("orderId", -1);
		if (orderId != -1) {

			initViews();
		} else {
			Toast.makeText(mContext, getString(R.string.toast_data_error),
					Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	private void initViews() {
		findViewById(R.id.topbar_leftbtn).setOnClickListener(this);
		findViewById(R.id.topbar_rightbtn).setOnClickListener(this);

		mKuidiNameEditText = (EditText) findViewById(R.id.tuikuan_kuaidi_name);

		mKuaidiNumEditText = (EditText) findViewById(R.id.tuikuan_kuaidi_number);

		mContactEditText = (EditText) findViewById(R.id.tuikuan_contact);

		mReasonEditText = (EditText) findViewById(R.id.tuikuan_reason);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_leftbtn:
			finish();
			break;
		case R.id.topbar_rightbtn:
			// 判断输入值是否为空
			if (mKuidiNameEditText.getText().toString().equals("")) {
				Toast.makeText(mContext,
						getString(R.string.tuikuan_toast_input_name),
						Toast.LENGTH_SHORT).show();
			} else if (mKuaidiNumEditText.getText().toString().equals("")) {
				Toast.makeText(mContext,
						getString(R.string.tuikuan_toast_input_number),
						Toast.LENGTH_SHORT).show();
			} else if (mContactEditText.getText().toString().equals("")) {
				Toast.makeText(mContext,
						getString(R.string.tuikuan_toast_input_contact),
						Toast.LENGTH_SHORT).show();
			} else if (mReasonEditText.getText().toString().equals("")) {
				Toast.makeText(mContext,
						getString(R.string.tuikuan_toast_input_reason),
						Toast.LENGTH_SHORT).show();
			} else {
				// 提交数据
				httpAddAddress();

			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交退款信息
	 * */
	private void httpAddAddress() {
		if (!this.isFinishing()) {
			dialog.show();
		}
		TuikuanRequest request = new TuikuanRequest();
		request.setUser_id(mApplication.getLoginUserId());
		request.setUser_token(mApplication.getUserToken());
		request.setOrder_id(orderId);
		request.setLogistics(mKuaidiNumEditText.getText().toString());
		request.setContact(mContactEditText.getText().toString());
		request.setReason(mReasonEditText.getText().toString());
		request.setOut_express_name(mKuidiNameEditText.getText().toString());
		HttpUtil.doPost(this, request.getTextParams(mContext),
				new HttpHandler(this, handlerAdd, request));
	}

	/**
	 * 提交退款结果handler
	 */
	private Handler handlerAdd = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is closed for any message. Only what 1 is handled further; other results
			// leave the form open.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			switch (msg.what) {
			case 1:
				NormalResultResponse response = (NormalResultResponse) msg.obj;
				// A null response or missing data does nothing beyond closing the dialog.
				if (response != null) {
					if (response.getData() != null) {
						// Code 0 means success: the activity shows a toast and closes. Any other
						// code shows the server message, and -102 also logs out and opens the
						// login screen.
						if (response.getData().getCode() != 0) {
							HttpHandler.throwError(mContext, new CustomHttpException(4,
									response.getData().getMsg()));
							if (response.getData().getCode() == -102) {
								mApplication.loginOut();
								// Request code 10001 is the one onActivityResult checks before
								// resubmitting.
								startActivityForResult(new Intent(mContext,
										LoginActivity.class), 10001);
							}
						} else {
						
							Toast.makeText(
									mContext,
									getString(R.string.tuikuan_toast_success),
									Toast.LENGTH_SHORT).show();
							
							finish();
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The form is resubmitted only when login returns RESULT_OK. A cancelled login leaves the form
	 * as it was.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 重新登录后再次提交
		if (requestCode == 10001 && resultCode == RESULT_OK) {
			httpAddAddress();
		}
	}

}
