/*
 * Shows shipment tracking for one product of an order. httpGetData sends the order_id and
 * product_id extras along with the user's id and token. handler fills in the goods title, the
 * express company and number, and one row per trace. Code -102 logs out and opens LoginActivity
 * with request code 10001, and a RESULT_OK return fetches again.
 */
package com.solrotia.market.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.request.ExpressInfoRequest;
import com.solrotia.market.response.ExpressInfoResponse;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;

/**
 * 物流详情：订单商品的快递公司、单号和跟踪记录
 */
@SuppressLint("HandlerLeak")
public class ExpressInfoActivity extends BaseActivity implements View.OnClickListener {

	private TextView express_title, express_num;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_express_info);
		findViewById(R.id.topbar_back).setOnClickListener(this);
		express_title = (TextView) findViewById(R.id.express_title);
		express_num = (TextView) findViewById(R.id.express_num);
		// No list is passed, so the adapter owns its own list. Rows change through adapter.clear
		// and adapter.add, and each call refreshes the view.
		adapter = new ArrayAdapter<String>(this, R.layout.address_item);
		((ListView) findViewById(R.id.express_list)).setAdapter(adapter);
		httpGetData();
	}

	private void httpGetData() {
		if (!isFinishing() && !dialog.isShowing()) {
			dialog.show();
		}
		ExpressInfoRequest request = new ExpressInfoRequest();
		request.setUser_id(mApplication.getLoginUserId());
		request.setUser_token(mApplication.getUserToken());
		request.setOrder_id(getIntent().getStringExtra("order_id"));
		// A missing product_id is sent as 0.
		request.setGoods_id(getIntent().getIntExtra("product_id", 0));
		HttpUtil.doPost(this, request.getTextParams(mContext), new HttpHandler<ExpressInfoResponse>(this, handler, request));
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// Other outcomes only close the dialog, with no message shown.
			if (msg.what != 1) {
				return;
			}
			ExpressInfoResponse response = (ExpressInfoResponse) msg.obj;
			// A missing data object reports the outer message, and a non-zero code reports the
			// inner one.
			if (response.getData() == null) {
				HttpHandler.throwError(mContext, new CustomHttpException(1, response.getMsg()));
			} else if (response.getData().getCode() != 0) {
				HttpHandler.throwError(mContext, new CustomHttpException(4, response.getData().getMsg()));
				if (response.getData().getCode() == -102) {
					mApplication.loginOut();
					startActivityForResult(new Intent(mContext, LoginActivity.class), 10001);
				}
			} else {
				express_title.setText(response.getData().getGoods_title());
				express_num.setText(getString(R.string.refund_info_express, response.getData().getExpress_name(),
						response.getData().getExpress_num()));
				// Clearing first means a refetch after login replaces the traces instead of
				// appending to them. Each row is the time, a line break, then the trace text.
				adapter.clear();
				for (ExpressInfoResponse.Trace trace : response.getData().getTraces()) {
					adapter.add(trace.getTime() + "\n" + trace.getContext());
				}
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10001 && resultCode == RESULT_OK) {
			httpGetData();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.topbar_back) {
			finish();
		}
	}
}
