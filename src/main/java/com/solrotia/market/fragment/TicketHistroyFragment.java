/*
 * Shows the user's tickets of request type 1 in a ListView, with an empty-state text and icon.
 * httpGetData posts a TicketRequest with the logged-in user's id and token, and handler takes the
 * reply on the main thread, refilling listHitstory in place before notifying the adapter. Requests
 * are refused for 20 seconds after a successful load. If the reply code is -102, the user is
 * logged out and LoginActivity is started; a RESULT_OK return triggers a reload.
 */
package com.solrotia.market.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.activity.LoginActivity;
import com.solrotia.market.adapter.TicketHistroyAdapter;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.model.TicketBean;
import com.solrotia.market.request.TicketRequest;
import com.solrotia.market.response.TicketResponse;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.widget.WidgetHttpLoadView;

import java.util.ArrayList;
import java.util.List;

public class TicketHistroyFragment extends BaseFragment {

	private ListView listViewHistroy;
	private TicketHistroyAdapter adapterHitstory;
	/**
	 * The same list object is given to the adapter, so it must be refilled in place with clear and
	 * addAll rather than reassigned.
	 */
	private List<TicketBean> listHitstory = new ArrayList<TicketBean>();
	/**
	 * Starts at 0, so the first call always passes the throttle; it is set only after a successful
	 * reply with a list, so failed requests can be retried at once.
	 */
	private long lastRequestTime;
	private long refreshTime = 20 * 1000l;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_ticket_history, null);
		initViews(v);
		return v;
	}

	private void initViews(View v) {
		adapterHitstory = new TicketHistroyAdapter(getActivity(), listHitstory);

		httpView = (WidgetHttpLoadView) v.findViewById(R.id.httpview);
		httpView.setReLoadListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The retry button, together with a successful login return, is how this class
				// triggers a load itself; httpGetData is public for other callers.
				httpGetData();
			}
		});

		Drawable drawable = this.getResources().getDrawable(
				R.drawable.icon_ticket_empty);
		// setCompoundDrawables draws with the bounds exactly as set, so they are sized from
		// dimension resources here.
		drawable.setBounds(
				0,
				0,
				this.getResources().getDimensionPixelSize(
						R.dimen.ticket_empty_width),
				this.getResources().getDimensionPixelSize(
						R.dimen.ticket_empty_height));

		listViewHistroy = (ListView) v
				.findViewById(R.id.layout_listview_history);

		TextView emptyViewHistroy = (TextView) v
				.findViewById(R.id.layout_empty_history);
		emptyViewHistroy.setText(R.string.ticket_empty_hint);
		emptyViewHistroy
				.setCompoundDrawablePadding(this.getResources()
						.getDimensionPixelSize(R.dimen.ticket_empty_padding));
		emptyViewHistroy.setCompoundDrawables(null, drawable, null, null);
		listViewHistroy.setEmptyView(emptyViewHistroy);

		listViewHistroy.setAdapter(adapterHitstory);

	}

	private void refreshData() {
		adapterHitstory.notifyDataSetChanged();
	}

	public void httpGetData() {
		long endRequestTime = System.currentTimeMillis();
		// For example, after a success at 100000 ms, a call at 115000 ms gives 15000, which is
		// under 20000, so it returns with no status change and no request.
		if (endRequestTime - lastRequestTime < refreshTime) {
			return;
		}

		// Status 1 is set before sending; the handler moves it to 0 on a reply and to 2 on a
		// failure.
		httpView.setStatus(1);
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}

		TicketRequest request = new TicketRequest();
		request.setUser_id(mApplication.getLoginUserId());
		request.setUser_token(mApplication.getUserToken());
		request.setType(1);

		HttpUtil.doPost(getActivity(), request.getTextParams(getActivity()),
				new HttpHandler(getActivity(), handler, request));
	}

	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}

			switch (msg.what) {
			case 1:// 成功
				httpView.setStatus(0);

				TicketResponse ticketRespone = (TicketResponse) msg.obj;
				// A reply without data reports the outer message with code 1; data with a nonzero
				// code reports the inner message with code 4.
				if (ticketRespone.getData() == null) {
					HttpHandler.throwError(getActivity(),
							new CustomHttpException(1,
									ticketRespone.getMsg()));
				} else {
					if (ticketRespone.getData().getCode() != 0) {
						HttpHandler.throwError(getActivity(),
								new CustomHttpException(
										4,
										ticketRespone.getData().getMsg()));
						// 账户信息已被更改，需要重新登录
						if (ticketRespone.getData().getCode() == -102) {
							mApplication.loginOut();
							Intent intent = new Intent(getActivity(),
									LoginActivity.class);
							// Request code 10001 is the one onActivityResult checks before
							// reloading.
							startActivityForResult(intent, 10001);
						}
					} else {
						if (ticketRespone.getData().getVoucher_list() != null) {
							lastRequestTime = System.currentTimeMillis();
							listHitstory.clear();
							listHitstory.addAll(ticketRespone.getData()
									.getVoucher_list());
							refreshData();
						}
					}
				}

				break;
			case -1:// 异常
				httpView.setStatus(2);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 10001) {
				httpGetData();
			}
		}
	}
}
