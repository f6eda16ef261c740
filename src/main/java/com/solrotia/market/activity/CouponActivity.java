/*
 * Shows the user's coupons. onCreate wires the list, with coupon_empty as its empty view, and
 * httpGetData posts a CouponRequest. The reply handler puts the three counts into countLbl and
 * refills list for CouponAdapter. Code -102 logs out and opens LoginActivity with request code
 * 10001, and a RESULT_OK return fetches again.
 */
package com.solrotia.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.model.CouponBean;
import com.solrotia.market.request.CouponRequest;
import com.solrotia.market.response.CouponResponse;
import com.solrotia.market.response.data.CouponResponseData;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券页：可用、即将过期、已失效的张数和券列表
 */
public class CouponActivity extends BaseActivity implements View.OnClickListener {
	private TextView countLbl;
	private List<CouponBean> list = new ArrayList<CouponBean>();
	/**
	 * Reads list directly from the outer instance, so rows change only by editing list and calling
	 * notifyDataSetChanged.
	 */
	private CouponAdapter adapter = new CouponAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		findViewById(R.id.topbar_back).setOnClickListener(this);
		countLbl = (TextView) findViewById(R.id.coupon_count);
		ListView listView = (ListView) findViewById(R.id.coupon_listview);
		listView.setEmptyView(findViewById(R.id.coupon_empty));
		listView.setAdapter(adapter);
		httpGetData();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.topbar_back) {
			finish();
		}
	}

	private void httpGetData() {
		dialog.show();
		CouponRequest request = new CouponRequest();
		request.setUser_id(mApplication.getLoginUserId());
		request.setUser_token(mApplication.getUserToken());
		HttpUtil.doPost(this, request.getTextParams(this), new HttpHandler(this, handler, request));
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Closed before any branch, so the dialog never stays up after a reply arrives.
			dialog.cancel();
			// Any what other than 1 is reported as a failure with no message.
			if (msg.what != 1) {
				HttpHandler.throwError(mContext, new CustomHttpException(1, null));
				return;
			}
			CouponResponse response = (CouponResponse) msg.obj;
			// A missing data object reports the outer message, a non-zero inner code reports the
			// inner one, and code 0 fills the page.
			if (response.getData() == null) {
				HttpHandler.throwError(mContext, new CustomHttpException(1, response.getMsg()));
			} else if (response.getData().getCode() != 0) {
				HttpHandler.throwError(mContext, new CustomHttpException(4, response.getData().getMsg()));
				// 登录过期，重新登录
				if (response.getData().getCode() == -102) {
					mApplication.loginOut();
					startActivityForResult(new Intent(mContext, LoginActivity.class), 10001);
				}
			} else {
				CouponResponseData data = response.getData();
				// The coupon_count string receives the counts in the order valid, will_invalid,
				// invalid.
				countLbl.setText(getString(R.string.coupon_count, data.getValid(), data.getWill_invalid(), data.getInvalid()));
				// Replaces rather than appends, so a refetch after re-login does not duplicate
				// rows.
				list.clear();
				list.addAll(data.getCoupon_list());
				adapter.notifyDataSetChanged();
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

	private class CouponAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable id, so the position stands in for one.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as is. All three texts are set again below, so nothing from
			// an earlier coupon remains.
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.adapter_ticket_history, null);
			}
			// The amount is formatted by StringUtil.getTwoFloatPrice, and the end time is placed
			// into the coupon_end_time string.
			CouponBean coupon = list.get(position);
			((TextView) convertView.findViewById(R.id.adapter_ticket_values)).setText(StringUtil.getTwoFloatPrice(coupon.getMoney()));
			((TextView) convertView.findViewById(R.id.adapter_ticket_condition)).setText(coupon.getCondition());
			((TextView) convertView.findViewById(R.id.adapter_ticket_time)).setText(getString(R.string.coupon_end_time, coupon.getEnd_time()));
			return convertView;
		}
	}
}
