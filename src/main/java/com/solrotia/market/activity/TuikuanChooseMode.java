/*
 * Lets the user say whether the goods were received before applying for a refund. On creation it
 * prepares an Intent for RefundActivity carrying the "data" goods bean and "order_id", then asks
 * the server for the order's refund state. A 308 reply adds "static" = REFUND to that intent.
 * Tapping received or not received sets status 1 or 2 on both the shared OrderRefundRequest and
 * the intent, then posts the request. On code 0 the reply data is added as "lastData",
 * RefundActivity is started and this screen closes. Because start_refund is shared, extras added
 * by the state reply and by the clicks all travel together.
 */
package com.solrotia.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.solrotia.market.R;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.model.OrderGoodsBean;
import com.solrotia.market.model.OrderRefundBean;
import com.solrotia.market.request.OrderRefundRequest;
import com.solrotia.market.request.RefundOrderInfoRequest;
import com.solrotia.market.response.OrderRefundNewResponse;
import com.solrotia.market.response.RefundOrderInfoResponse;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.ToastUtil;
import com.viewpagerindicator.annotation_ioc.ContentView;
import com.viewpagerindicator.annotation_ioc.LaMaObject;

@ContentView(R.layout.activity_tuikuan_choose_mode)
public class TuikuanChooseMode extends BaseActivity implements View.OnClickListener {

	private OrderRefundBean lastData;
	private OrderRefundRequest request;
	/**
	 * onCreate calls setOnClickListener on these with no findViewById, so the LaMaObject binding
	 * must have run by the end of super.onCreate.
	 */
	@LaMaObject(R.id.rl_shouhuo_true)
	private RelativeLayout rl_shouhuo_true;
	@LaMaObject(R.id.rl_shouhuo_false)
	private RelativeLayout rl_shouhuo_false;
	/**
	 * Sent as the "static" extra when the order-state query returns 308.
	 */
	public static final int REFUND = 1;
	public static final int REFUND_ALREAD = 2;
	int statia;
	OrderGoodsBean nextBean;
	private Intent start_refund;

	/**
	 * Handles the refund-application reply. Missing data raises error type 1 and a nonzero code
	 * raises type 4, both with the response message. Code -102 also logs out and opens the login
	 * screen with request 10001.
	 */
	private Handler handlerHttpGetData = new Handler() {
		public void handleMessage(Message msg) {
			
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			OrderRefundNewResponse newResponse = (OrderRefundNewResponse) msg.obj;
			if (newResponse != null) {
				lastData = newResponse.getData();
				if (lastData == null) {
					HttpHandler.throwError(mContext, new CustomHttpException(1, newResponse.getMsg()));
				} else {
					if (lastData.getCode() != 0) {
						HttpHandler.throwError(mContext, new CustomHttpException(4, newResponse.getMsg()));
						if (lastData.getCode() == -102) {
							mApplication.loginOut();
							startActivityForResult(new Intent(mContext, LoginActivity.class), 10001);
						
						}
					} else {
						// This is the only path that leaves for RefundActivity; the intent then
						// holds everything added so far.
						start_refund.putExtra("lastData", lastData);
						startActivity(start_refund);
						finish();
					}
				}
			}
		}
	};
	/**
	 * Handles the order-state reply. Codes other than 308 and 309 change nothing. "static" reaches
	 * RefundActivity only if this reply arrives before a successful refund reply, because the
	 * intent is sent at that moment.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			RefundOrderInfoResponse baseResponse = (RefundOrderInfoResponse) msg.obj;
			if (baseResponse != null) {

				switch (baseResponse.getCode()) {
				case 308:
					
					start_refund.putExtra("static", REFUND);
					break;
				case 309:
				
					ToastUtil.shortToast(mContext, baseResponse.getMsg());
					break;
				default:
			
					break;
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		start_refund = new Intent(this, RefundActivity.class);
		// The goods bean is kept for building both requests and is passed on unchanged as "data".
		nextBean = (OrderGoodsBean) getIntent().getExtras().getSerializable("data");
		start_refund.putExtra("data", nextBean);
		start_refund.putExtra("order_id", getIntent().getStringExtra("order_id"));
		rl_shouhuo_true.setOnClickListener(this);
		rl_shouhuo_false.setOnClickListener(this);
		request = new OrderRefundRequest();
		findViewById(R.id.topbar_back).setOnClickListener(this);
		getHttpOrderState();
	}

	/**
	 * Credentials are added only for a logged-in user, and the part id only when a goods bean was
	 * passed. No loading dialog is shown for this query.
	 */
	public void getHttpOrderState() {
		RefundOrderInfoRequest part_Request = new RefundOrderInfoRequest();
		if (mApplication.isLogin()) {
			
			part_Request.setUser_id(mApplication.getLoginUserId());
			part_Request.setUser_token(mApplication.getUserToken());
		}
		if (nextBean != null) {
			part_Request.setOrder_part_id(nextBean.getOrder_part_id());
		}
		HttpUtil.doPost(this, part_Request.getTextParams(mContext), new HttpHandler(this, handler, part_Request));
	}

	/**
	 * 退款申请
	 * */
	private void httpGetData() {
		if (!this.isFinishing()) {
			if (dialog != null) {
				dialog.show();
			}
		}
		if (nextBean != null) {
			request.setOrder_part_id(nextBean.getOrder_part_id());
		}
		if (mApplication.isLogin()) {
			request.setUser_id(mApplication.getLoginUserId() + "");
			request.setUser_token(mApplication.getUserToken());
		}
		if (!this.isFinishing() && dialog != null) {
			if (dialog.isShowing() == false) {
				dialog.show();
			}
		}
		HttpUtil.doPost(this, request.getTextParams(mContext), new HttpHandler(this, handlerHttpGetData, request));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_back:
			finish();
			break;
		case R.id.rl_shouhuo_true:// 收货
			// The status is set before httpGetData because that method serialises the shared
			// request.
			request.setRefund_express_status(1);
			start_refund.putExtra("orderState", 1);
			httpGetData();
			break;
		case R.id.rl_shouhuo_false:// 未收货
			// Not received uses status 2, both in the intent's "orderState" and in the request.
			start_refund.putExtra("orderState", 2);
			request.setRefund_express_status(2);
			httpGetData();
			break;
		default:
			break;
		}
	}
}
