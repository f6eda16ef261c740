/*
 * Lists the user's delivery addresses and adds new ones. onCreate binds the form and list, then
 * httpGetList posts an AddressListRequest whose reply reaches listHandler. Pressing add checks the
 * three fields in onClick, and httpAddAddress posts an AddressAddRequest answered by addHandler,
 * which clears the form and reloads the list. Both handlers share the loading dialog and onError.
 * On code -102, onError logs out and opens LoginActivity with request code 10001, and a RESULT_OK
 * return reloads the list.
 */
package com.solrotia.market.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.solrotia.market.R;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.model.AddressBean;
import com.solrotia.market.request.AddressAddRequest;
import com.solrotia.market.request.AddressListRequest;
import com.solrotia.market.response.AddressAddResponse;
import com.solrotia.market.response.AddressListResponse;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址：地址列表和新增地址
 */
@SuppressLint("HandlerLeak")
public class AddressActivity extends BaseActivity implements View.OnClickListener {

	private ListView address_list;
	private EditText address_name, address_mobile, address_detail;
	/**
	 * Display strings that back adapter. The adapter holds this same list, so listHandler edits it
	 * in place and calls notifyDataSetChanged instead of replacing it.
	 */
	private List<String> list = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		findViewById(R.id.topbar_back).setOnClickListener(this);
		findViewById(R.id.address_add).setOnClickListener(this);
		address_name = (EditText) findViewById(R.id.address_name);
		address_mobile = (EditText) findViewById(R.id.address_mobile);
		address_detail = (EditText) findViewById(R.id.address_detail);
		address_list = (ListView) findViewById(R.id.address_list);
		adapter = new ArrayAdapter<String>(this, R.layout.address_item, list);
		address_list.setAdapter(adapter);
		httpGetList();
	}

	/**
	 * 获取地址列表
	 */
	private void httpGetList() {
		// Skipped while the activity is finishing or the dialog is already up, so a reload started
		// by addHandler does not call show again.
		if (!isFinishing() && !dialog.isShowing()) {
			dialog.show();
		}
		AddressListRequest request = new AddressListRequest();
		request.setUser_id(mApplication.getLoginUserId());
		request.setUser_token(mApplication.getUserToken());
		// The user id and token come from the application. HttpHandler delivers the parsed
		// AddressListResponse to listHandler as msg.obj.
		HttpUtil.doPost(this, request.getTextParams(mContext), new HttpHandler<AddressListResponse>(this, listHandler, request));
	}

	/**
	 * 新增地址
	 */
	private void httpAddAddress() {
		if (!isFinishing() && !dialog.isShowing()) {
			dialog.show();
		}
		AddressAddRequest request = new AddressAddRequest();
		request.setUser_id(mApplication.getLoginUserId());
		request.setUser_token(mApplication.getUserToken());
		request.setConsignee(address_name.getText().toString());
		request.setMobile(address_mobile.getText().toString());
		request.setAddress(address_detail.getText().toString());
		HttpUtil.doPost(this, request.getTextParams(mContext), new HttpHandler<AddressAddResponse>(this, addHandler, request));
	}

	private Handler listHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// Only what == 1 carries a response. Any other outcome just closes the dialog and
			// leaves the list as it was, with no message.
			if (msg.what != 1) {
				return;
			}
			AddressListResponse response = (AddressListResponse) msg.obj;
			// There are three outcomes. A missing data object reports the outer message, a
			// non-zero inner code goes to onError, and code 0 with a list replaces the rows; code
			// 0 with a null list changes nothing.
			if (response.getData() == null) {
				HttpHandler.throwError(mContext, new CustomHttpException(1, response.getMsg()));
			} else if (response.getData().getCode() != 0) {
				onError(response.getData().getCode(), response.getData().getMsg());
			} else if (response.getData().getAddress_list() != null) {
				list.clear();
				for (AddressBean bean : response.getData().getAddress_list()) {
					// Each row has two lines. For example, consignee "A", mobile "123" and address
					// "No. 5 Road" become "A  123", a line break, then "No. 5 Road".
					list.add(bean.getConsignee() + "  " + bean.getMobile() + "\n" + bean.getAddress());
				}
				adapter.notifyDataSetChanged();
			}
		}
	};

	private Handler addHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (msg.what != 1) {
				return;
			}
			AddressAddResponse response = (AddressAddResponse) msg.obj;
			if (response.getData() == null) {
				HttpHandler.throwError(mContext, new CustomHttpException(1, response.getMsg()));
			} else if (response.getData().getCode() != 0) {
				onError(response.getData().getCode(), response.getData().getMsg());
			} else {
				// On success the three fields are emptied so the next entry starts blank, and
				// httpGetList fetches the list again so the new address appears.
				ToastUtil.shortToast(mContext, R.string.address_add_success);
				address_name.setText("");
				address_mobile.setText("");
				address_detail.setText("");
				httpGetList();
			}
		}
	};

	/**
	 * 接口错误：-102 时重新登录
	 */
	private void onError(int code, String msg) {
		HttpHandler.throwError(mContext, new CustomHttpException(4, msg));
		// The error is shown for every code. Only -102 also clears the login and asks for a new
		// one, using 10001 as the request code that onActivityResult waits for.
		if (code == -102) {
			mApplication.loginOut();
			startActivityForResult(new Intent(mContext, LoginActivity.class), 10001);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only after a successful login started by onError; a cancelled login leaves the
		// page unchanged.
		if (requestCode == 10001 && resultCode == RESULT_OK) {
			httpGetList();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_back:
			finish();
			break;
		case R.id.address_add:
			// 依次检查收货人、手机号和详细地址
			if (TextUtils.isEmpty(address_name.getText())) {
				ToastUtil.shortToast(mContext, R.string.address_input_name);
			} else if (TextUtils.isEmpty(address_mobile.getText())) {
				ToastUtil.shortToast(mContext, R.string.address_input_mobile);
			} else if (TextUtils.isEmpty(address_detail.getText())) {
				ToastUtil.shortToast(mContext, R.string.address_input_detail);
			} else {
				httpAddAddress();
			}
			break;
		default:
			break;
		}
	}
}
