/*
 * Shows the refund state of one order part and offers the next action. httpGetData runs on every
 * onResume and after a successful express upload. Its handler hides both action areas, then
 * reveals one by the response code. Code 0 fills the state and detail text and, in
 * STATE_WAIT_EXPRESS, shows the express form and loads the carriers. Code 308 shows the apply
 * button, which opens TuikuanChooseMode, and -102 logs out. The express form posts the chosen
 * carrier and tracking number, and onActivityResult closes the screen unless login returns
 * RESULT_OK.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.model.OrderGoodsBean;
import com.solrotia.market.request.ExpressListRequest;
import com.solrotia.market.request.RefundOrderInfoRequest;
import com.solrotia.market.request.UploadExpressResquest;
import com.solrotia.market.response.ExpressListResponse;
import com.solrotia.market.response.RefundOrderInfoResponse;
import com.solrotia.market.response.UploadExpressResponse;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.ToastUtil;

/**
 * 退款详情：分单的退款状态；未申请时可申请退款，待寄回商品时填写退货物流
 */
@SuppressLint("HandlerLeak")
public class RefundOrderInfoActivity extends BaseActivity implements View.OnClickListener {

	/** 待寄回商品 */
	private static final int STATE_WAIT_EXPRESS = 2;

	/**
	 * From the required "data" extra. Its order part id keys every request, and its title fills
	 * the header.
	 */
	private OrderGoodsBean goods;
	/**
	 * Only passed on to TuikuanChooseMode; no request from this screen sends it.
	 */
	private String order_id;
	private TextView refund_goods_title, refund_state, refund_detail;
	private Button refund_apply;
	private View refund_express_layout;
	private Spinner refund_express_spinner;
	private EditText refund_express_num;
	private ArrayAdapter<ExpressListResponse.Express> expressAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_order_info);
		goods = (OrderGoodsBean) getIntent().getSerializableExtra("data");
		order_id = getIntent().getStringExtra("order_id");
		findViewById(R.id.topbar_back).setOnClickListener(this);
		refund_goods_title = (TextView) findViewById(R.id.refund_goods_title);
		refund_state = (TextView) findViewById(R.id.refund_state);
		refund_detail = (TextView) findViewById(R.id.refund_detail);
		refund_apply = (Button) findViewById(R.id.refund_apply);
		refund_apply.setOnClickListener(this);
		refund_express_layout = findViewById(R.id.refund_express_layout);
		refund_express_spinner = (Spinner) findViewById(R.id.refund_express_spinner);
		refund_express_num = (EditText) findViewById(R.id.refund_express_num);
		findViewById(R.id.refund_express_submit).setOnClickListener(this);
		expressAdapter = new ArrayAdapter<ExpressListResponse.Express>(this, android.R.layout.simple_spinner_item);
		refund_express_spinner.setAdapter(expressAdapter);
		refund_goods_title.setText(goods.getTitle());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 申请退款回来后状态会变化
		httpGetData();
	}

	private void httpGetData() {
		// Skips the show on a finishing activity, and when a dialog is already up.
		if (!isFinishing() && !dialog.isShowing()) {
			dialog.show();
		}
		RefundOrderInfoRequest request = new RefundOrderInfoRequest();
		request.setUser_id(mApplication.getLoginUserId());
		request.setUser_token(mApplication.getUserToken());
		request.setOrder_part_id(goods.getOrder_part_id());
		HttpUtil.doPost(this, request.getTextParams(mContext), new HttpHandler<RefundOrderInfoResponse>(this, handler, request));
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (msg.what != 1) {
				return;
			}
			RefundOrderInfoResponse response = (RefundOrderInfoResponse) msg.obj;
			// Both action areas start hidden on every reply, so only the branch matching the code
			// can reveal one and a repeat fetch leaves no stale button.
			refund_apply.setVisibility(View.GONE);
			refund_express_layout.setVisibility(View.GONE);
			switch (response.getCode()) {
			case 0:
				RefundOrderInfoResponse.RefundOrderInfoData data = response.getData();
				refund_state.setText(data.getState_text());
				String detail = getString(R.string.refund_info_detail, data.getRefund_quantity(), data.getRefund_amount(),
						data.getRefund_reason_text(), data.getRefund_comment());
				// The express line is added only when the reply carries a tracking number.
				if (!TextUtils.isEmpty(data.getExpress_num())) {
					detail += "\n" + getString(R.string.refund_info_express, data.getExpress_name(), data.getExpress_num());
				}
				refund_detail.setText(detail);
				// The carrier list is fetched each time this state comes back, and its handler
				// replaces the spinner items.
				if (data.getState() == STATE_WAIT_EXPRESS) {
					refund_express_layout.setVisibility(View.VISIBLE);
					httpGetExpressList();
				}
				break;
			case 308:// 未申请退款
				refund_state.setText(response.getMsg());
				// Cleared so detail from an earlier reply does not linger beside the apply button.
				refund_detail.setText("");
				refund_apply.setVisibility(View.VISIBLE);
				break;
			case -102:
				HttpHandler.throwError(mContext, new CustomHttpException(4, response.getMsg()));
				mApplication.loginOut();
				startActivityForResult(new Intent(mContext, LoginActivity.class), 10001);
				break;
			default:
				HttpHandler.throwError(mContext, new CustomHttpException(4, response.getMsg()));
				break;
			}
		}
	};

	/**
	 * 快递公司列表
	 */
	private void httpGetExpressList() {
		ExpressListRequest request = new ExpressListRequest();
		HttpUtil.doPost(this, request.getTextParams(mContext), new HttpHandler<ExpressListResponse>(this, expressHandler, request));
	}

	private Handler expressHandler = new Handler() {
		public void handleMessage(Message msg) {
			// A failed or empty reply keeps the current carriers. The adapter is cleared only when
			// a new list is present, so entries do not pile up across fetches.
			if (msg.what != 1) {
				return;
			}
			ExpressListResponse response = (ExpressListResponse) msg.obj;
			if (response.getData() != null && response.getData().getExpress_list() != null) {
				expressAdapter.clear();
				expressAdapter.addAll(response.getData().getExpress_list());
			}
		}
	};

	/**
	 * 上传退货物流
	 */
	private void httpUploadExpress() {
		if (!isFinishing() && !dialog.isShowing()) {
			dialog.show();
		}
		UploadExpressResquest request = new UploadExpressResquest();
		request.setUser_id(mApplication.getLoginUserId());
		request.setUser_token(mApplication.getUserToken());
		request.setOrder_part_id(goods.getOrder_part_id());
		// onClick has already confirmed that a carrier is selected before calling this.
		request.setExpress_id(((ExpressListResponse.Express) refund_express_spinner.getSelectedItem()).getExpress_id());
		request.setExpress_num(refund_express_num.getText().toString());
		HttpUtil.doPost(this, request.getTextParams(mContext), new HttpHandler<UploadExpressResponse>(this, uploadHandler, request));
	}

	private Handler uploadHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (msg.what != 1) {
				return;
			}
			UploadExpressResponse response = (UploadExpressResponse) msg.obj;
			// A missing data body or a nonzero inner code reports the top-level msg. On success
			// the page refetches, so the state and detail text show the uploaded express.
			if (response.getData() == null || response.getData().getCode() != 0) {
				HttpHandler.throwError(mContext, new CustomHttpException(4, response.getMsg()));
			} else {
				ToastUtil.shortToast(mContext, R.string.refund_express_success);
				httpGetData();
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any outcome other than RESULT_OK from the login opened on -102 closes the screen; on
		// RESULT_OK, onResume fetches again.
		if (requestCode == 10001 && resultCode != RESULT_OK) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_back:
			finish();
			break;
		case R.id.refund_apply:
			// Opens the first refund step without waiting for a result; onResume refreshes the
			// state when the user comes back.
			Intent intent = new Intent(mContext, TuikuanChooseMode.class);
			intent.putExtra("data", goods);
			intent.putExtra("order_id", order_id);
			startActivity(intent);
			break;
		case R.id.refund_express_submit:
			// A carrier must be chosen and a tracking number entered before uploading. The spinner
			// stays empty until the carrier list loads.
			if (refund_express_spinner.getSelectedItem() == null) {
				ToastUtil.shortToast(mContext, R.string.refund_express_choose);
			} else if (TextUtils.isEmpty(refund_express_num.getText())) {
				ToastUtil.shortToast(mContext, R.string.tuikuan_toast_input_number);
			} else {
				httpUploadExpress();
			}
			break;
		default:
			break;
		}
	}
}
