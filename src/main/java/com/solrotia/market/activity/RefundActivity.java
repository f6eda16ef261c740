/*
 * Second refund step. The intent supplies the order part ("data"), the prefilled refund info with
 * its reason list ("lastData") and whether the goods arrived ("orderState"). onCreate fills name,
 * phone and quantity from lastData and wires two spinners, where choosing a reason repopulates the
 * sub-reason list. Uploaded image paths collect in images. On submit, checkData validates the form
 * in order, httpApplyRefund posts everything, and the handler finishes the screen on success or
 * logs out on -102.
 */
package com.solrotia.market.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.model.OrderGoodsBean;
import com.solrotia.market.model.OrderRefundBean;
import com.solrotia.market.request.UserApplyRefundRequest;
import com.solrotia.market.response.UserApplyRefundResponse;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.ToastUtil;

import java.util.ArrayList;

/**
 * 申请退款第二步：填写退款表单并提交
 */
@SuppressLint("HandlerLeak")
public class RefundActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Both extras are read without null checks, so callers must put "data" and "lastData" in the
	 * intent.
	 */
	private OrderGoodsBean goods;
	private OrderRefundBean lastData;
	/** 1 已收到货，2 未收到货 */
	private int orderState;
	private EditText refund_name, refund_phone, refund_quantity, refund_comment;
	private Spinner refund_reason, refund_reason2;
	private TextView refund_images;
	private ArrayAdapter<OrderRefundBean.Reason> reason2Adapter;
	/**
	 * Paths from each successful upload, in upload order; duplicates are kept.
	 */
	private ArrayList<String> images = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund);
		goods = (OrderGoodsBean) getIntent().getSerializableExtra("data");
		lastData = (OrderRefundBean) getIntent().getSerializableExtra("lastData");
		// A missing extra defaults to 1. The value is sent unchanged as refund_express_status.
		orderState = getIntent().getIntExtra("orderState", 1);
		findViewById(R.id.topbar_back).setOnClickListener(this);
		findViewById(R.id.refund_submit).setOnClickListener(this);
		findViewById(R.id.refund_add_image).setOnClickListener(this);
		((TextView) findViewById(R.id.refund_goods_title)).setText(goods.getTitle());
		((TextView) findViewById(R.id.refund_amount)).setText(getString(R.string.refund_amount, lastData.getRefund_amount()));
		refund_name = (EditText) findViewById(R.id.refund_name);
		refund_phone = (EditText) findViewById(R.id.refund_phone);
		refund_quantity = (EditText) findViewById(R.id.refund_quantity);
		refund_comment = (EditText) findViewById(R.id.refund_comment);
		refund_images = (TextView) findViewById(R.id.refund_images);
		refund_name.setText(lastData.getUser_realname());
		refund_phone.setText(lastData.getUser_mobile());
		// The quantity starts at the maximum refundable, which is also the upper bound in
		// checkData.
		refund_quantity.setText(String.valueOf(lastData.getMax_quantity()));
		refund_reason = (Spinner) findViewById(R.id.refund_reason);
		refund_reason2 = (Spinner) findViewById(R.id.refund_reason2);
		refund_reason.setAdapter(new ArrayAdapter<OrderRefundBean.Reason>(this, android.R.layout.simple_spinner_item,
				lastData.getReason_list()));
		reason2Adapter = new ArrayAdapter<OrderRefundBean.Reason>(this, android.R.layout.simple_spinner_item);
		refund_reason2.setAdapter(reason2Adapter);
		// 选了原因后列出它的小原因，没有小原因时隐藏
		refund_reason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Each new selection clears the old sub-reasons first, so they never carry over
				// between reasons.
				OrderRefundBean.Reason reason = (OrderRefundBean.Reason) parent.getItemAtPosition(position);
				reason2Adapter.clear();
				if (reason.getSon() != null) {
					reason2Adapter.addAll(reason.getSon());
				}
				// This visibility decides whether a sub-reason is sent, because httpApplyRefund
				// reads refund_reason2 only while it is VISIBLE.
				refund_reason2.setVisibility(reason2Adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * 检查表单，依次提示第一个不合格的项
	 */
	private boolean checkData() {
		// Checks name, phone, quantity and reason in that order, and toasts only the first
		// failure. The quantity must lie between 1 and the maximum: with a maximum of 3, "0" and
		// "4" fail and "2" passes.
		String quantity = refund_quantity.getText().toString();
		if (TextUtils.isEmpty(refund_name.getText())) {
			ToastUtil.shortToast(mContext, R.string.refund_input_name);
		} else if (TextUtils.isEmpty(refund_phone.getText())) {
			ToastUtil.shortToast(mContext, R.string.refund_input_phone);
		} else if (TextUtils.isEmpty(quantity) || Integer.parseInt(quantity) < 1
				|| Integer.parseInt(quantity) > lastData.getMax_quantity()) {
			ToastUtil.shortToast(mContext, getString(R.string.refund_input_quantity, lastData.getMax_quantity()));
		} else if (refund_reason.getSelectedItem() == null) {
			ToastUtil.shortToast(mContext, R.string.refund_input_reason);
		} else {
			return true;
		}
		return false;
	}

	private void httpApplyRefund() {
		// Skips the show on a finishing activity, and when a dialog from an earlier tap is still
		// up.
		if (!isFinishing() && !dialog.isShowing()) {
			dialog.show();
		}
		UserApplyRefundRequest request = new UserApplyRefundRequest();
		request.setUser_id(mApplication.getLoginUserId());
		request.setUser_token(mApplication.getUserToken());
		request.setOrder_part_id(goods.getOrder_part_id());
		request.setUser_realname(refund_name.getText().toString());
		request.setUser_mobile(refund_phone.getText().toString());
		request.setRefund_comment(refund_comment.getText().toString());
		request.setRefund_quantity(Integer.parseInt(refund_quantity.getText().toString()));
		request.setRefund_express_status(orderState);
		request.setRefund_reason(((OrderRefundBean.Reason) refund_reason.getSelectedItem()).getReason_id());
		// The sub-reason goes out only when one is selected and its spinner is shown.
		if (refund_reason2.getSelectedItem() != null && refund_reason2.getVisibility() == View.VISIBLE) {
			request.setRefund_reason2(((OrderRefundBean.Reason) refund_reason2.getSelectedItem()).getReason_id());
		}
		// The whole list is sent, and it is empty when nothing was uploaded.
		request.setImages(images);
		HttpUtil.doPost(this, request.getTextParams(mContext), new HttpHandler<UserApplyRefundResponse>(this, handler, request));
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// A failed delivery just closes the dialog and returns, leaving the form filled for
			// another try.
			if (msg.what != 1) {
				return;
			}
			UserApplyRefundResponse response = (UserApplyRefundResponse) msg.obj;
			// Missing data reports the top-level msg, and a nonzero inner code reports the inner
			// msg. On -102 the login is also cleared and LoginActivity opens with request code
			// 10001.
			if (response.getData() == null) {
				HttpHandler.throwError(mContext, new CustomHttpException(1, response.getMsg()));
			} else if (response.getData().getCode() != 0) {
				HttpHandler.throwError(mContext, new CustomHttpException(4, response.getData().getMsg()));
				if (response.getData().getCode() == -102) {
					mApplication.loginOut();
					startActivityForResult(new Intent(mContext, LoginActivity.class), 10001);
				}
			} else {
				ToastUtil.shortToast(mContext, R.string.refund_apply_success);
				finish();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_back:
			finish();
			break;
		case R.id.refund_add_image:
			// 图片上传后把地址加入申请
			UploadImgActivity.launch(this, new UploadImgActivity.OnUploadSuccess() {
				@Override
				public void onUploadSuccess(String imgpath) {
					images.add(imgpath);
					refund_images.setText(getString(R.string.refund_images, images.size()));
				}

				@Override
				public void photoDel() {
				}
			}, false, 0);
			break;
		case R.id.refund_submit:
			if (checkData()) {
				httpApplyRefund();
			}
			break;
		default:
			break;
		}
	}
}
