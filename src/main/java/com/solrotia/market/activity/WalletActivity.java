/*
 * Shows the user's wallet balance and offers a detail screen, plus a bind-phone entry until a
 * phone number is bound. onCreate binds the views and posts a WalletRequest with the user's id and
 * token. The reply in handler stores the WalletResponseData and redraws the page through
 * refreshData. Returning with RESULT_OK from the bind-phone screen (request 101) or the login
 * screen (request 10001) fetches the data again, so the page shows the new state.
 */
package com.solrotia.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrotia.market.R;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.request.WalletRequest;
import com.solrotia.market.response.WalletResponse;
import com.solrotia.market.response.data.WalletResponseData;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.StringUtil;

/**
 * 钱包页面
 * 
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener {

	private TextView mAliveTextView;
	private LinearLayout detailLayout;
	private LinearLayout bindLayout;

	/**
	 * Set only from a successful reply, and refreshData, which reads it, runs only right after it
	 * is set.
	 */
	private WalletResponseData data;
	private View bindSplitView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet);
		initViews();
		httpGetData();
	}

	private void initViews() {
		findViewById(R.id.topbar_back).setOnClickListener(this);

		detailLayout = (LinearLayout) findViewById(R.id.wallet_detail_layout);
		detailLayout.setOnClickListener(this);
		bindLayout = (LinearLayout) findViewById(R.id.wallet_bind_layout);
		bindLayout.setOnClickListener(this);
		mAliveTextView = (TextView) findViewById(R.id.wallet_alive);
		bindSplitView = findViewById(R.id.wallet_bind_split);
	}

	private void refreshData() {
		// The balance is formatted by StringUtil.getOneFloatPrice; the bind row and its divider
		// both hide once the account is bound.
		mAliveTextView.setText(StringUtil.getOneFloatPrice(data.getUsable()));

		bindSplitView.setVisibility(data.isBind() ? View.GONE : View.VISIBLE);
		bindLayout.setVisibility(data.isBind() ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_back:
			finish();
			break;
		case R.id.wallet_detail_layout:
			startActivity(new Intent(mContext, WalletDetailActivity.class));
			break;
		case R.id.wallet_bind_layout:
			startActivityForResult(new Intent(mContext, BindPhoneActivity.class),
					101);
			break;
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The loading dialog shown by httpGetData is closed before any outcome is handled.
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			switch (msg.what) {
			case 1: {
				WalletResponse response = (WalletResponse) msg.obj;
				// Success and error codes are read from the data object, not the outer response. A
				// missing response or data is reported as code 1 and a non-zero data code as code
				// 4. -102 also clears the login and opens LoginActivity for request 10001, whose
				// result reloads the wallet.
				if (response == null || response.getData() == null) {
					HttpHandler.throwError(mContext, new CustomHttpException(
							1, response == null ? "" : response.getMsg()));
				} else {
					if (response.getData().getCode() == 0) {
						data = response.getData();
						refreshData();
					} else {
						HttpHandler.throwError(mContext, new CustomHttpException(
								4, response.getData().getMsg()));
						if(response.getData().getCode()==-102){
							//登陆过期清空登陆状态
							mApplication.loginOut();
							startActivityForResult(new Intent(mContext,LoginActivity.class), 10001);
						}
					}
				}
			}
				break;
			}
		}
	};

	private void httpGetData() {
		// The dialog is skipped when the activity is finishing, but the request is still sent.
		if (!isFinishing()) {
			dialog.show();
		}
		WalletRequest request = new WalletRequest();
		request.setUser_id(mApplication.getLoginUserId());
		request.setUser_token(mApplication.getUserToken());
		HttpUtil.doPost(this, request.getTextParams(mContext), new HttpHandler(
				this, handler, request));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 101:// 绑定手机号返回
				// A newly bound phone changes isBind, so the data is fetched again to hide the
				// bind row.
				Toast.makeText(mContext, R.string.wallet_toast_bind_success, Toast.LENGTH_SHORT)
						.show();

				httpGetData();
				break;
			case 10001:// 登陆返回
				httpGetData();
				break;
			default:
				break;
			}
		}
	}
}
