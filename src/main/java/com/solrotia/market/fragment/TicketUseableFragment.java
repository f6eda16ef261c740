/*
 * Lists the user's tickets of request type 0 and, when the host TicketActivity is in choose mode,
 * lets a ticket be picked and returned as the activity result. httpGetData posts a TicketRequest
 * with the logged-in user's id and token, and handler refills listUseable in place on the main
 * thread before notifying the adapter. Loading starts in onActivityCreated and is refused for 20
 * seconds after a successful load. A -102 reply logs the user out and opens LoginActivity, and a
 * RESULT_OK return from it triggers a reload.
 */
package com.solrotia.market.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrotia.market.R;
import com.solrotia.market.activity.LoginActivity;
import com.solrotia.market.activity.TicketActivity;
import com.solrotia.market.adapter.TicketUseableAdapter;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.model.TicketBean;
import com.solrotia.market.request.TicketRequest;
import com.solrotia.market.response.TicketResponse;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.widget.WidgetHttpLoadView;

import java.util.ArrayList;
import java.util.List;

public class TicketUseableFragment extends BaseFragment {

	private ListView listViewUseable;
	private TicketUseableAdapter adapterUseable;
	/**
	 * Shared with the adapter and read by position in the click listener, so it is refilled in
	 * place rather than reassigned.
	 */
	private List<TicketBean> listUseable = new ArrayList<TicketBean>();

	private long refreshTime = 20 * 1000l;
	/**
	 * Starts at 0 so the first load always runs; updated only after a successful reply with a
	 * list, so failures do not start the 20 second wait.
	 */
	private long lastRequestUseable;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loads as soon as the host activity is ready; a later call within 20 seconds of a
		// successful load is skipped by httpGetData.
		httpGetData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_ticket_useable, null);
		initViews(v);
		return v;
	}

	private void initViews(View v) {
		adapterUseable = new TicketUseableAdapter(getActivity(), listUseable);

		httpView = (WidgetHttpLoadView) v.findViewById(R.id.httpview);
		httpView.setReLoadListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				httpGetData();
			}
		});

		listViewUseable = (ListView) v.findViewById(R.id.layout_listview_useable);
		TextView emptyViewUseable = (TextView) v.findViewById(R.id.layout_empty_useable);
		emptyViewUseable.setText(R.string.ticket_empty_hint);
		emptyViewUseable.setCompoundDrawablePadding(this.getResources()
				.getDimensionPixelSize(R.dimen.ticket_empty_padding));

		Drawable drawable = this.getResources().getDrawable(R.drawable.icon_ticket_empty);
		// setCompoundDrawables uses the bounds exactly as set, so they are sized from dimension
		// resources.
		drawable.setBounds(0, 0,
				this.getResources().getDimensionPixelSize(R.dimen.ticket_empty_width),
				this.getResources().getDimensionPixelSize(R.dimen.ticket_empty_height));
		emptyViewUseable.setCompoundDrawables(null, drawable, null, null);
		listViewUseable.setEmptyView(emptyViewUseable);
		listViewUseable.setAdapter(adapterUseable);

		// Item点击启动选券操作，返回券的Id, 金额,最小使用金额
		if (((TicketActivity) getActivity()).isChooseMode) {
			// The cast means the host must be a TicketActivity; without choose mode no click
			// listener is installed and rows do nothing on tap.
			listViewUseable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// A ticket is refused when the order price is below its minimum; for example,
					// an order of 50 against a minimum of 100 shows the toast and keeps the screen
					// open.
					if (((TicketActivity) getActivity()).orderPrice < listUseable
							.get(position).getMini_price()) {
						Toast.makeText(getActivity(), R.string.ticket_toast_price_less,
								Toast.LENGTH_SHORT).show();
						return;
					}
					Intent data = new Intent();
					Log.e("TicketActivity", "getId-->" + listUseable.get(position).getId());
					data.putExtra("ticketId", listUseable.get(position).getId());
					data.putExtra("ticketMoney", listUseable.get(position).getMoney());
					data.putExtra("ticketMiniPrice", listUseable.get(position).getMini_price());
					// The caller receives the id, money and minimum price extras with RESULT_OK,
					// and the host activity closes.
					getActivity().setResult(Activity.RESULT_OK, data);
					getActivity().finish();
				}
			});
		}

	}

	private void refreshData() {
		adapterUseable.notifyDataSetChanged();
	}

	public void httpGetData() {
		long endRequestTime = System.currentTimeMillis();
		// For example, after a success at 100000 ms, a call at 115000 ms differs by 15000, under
		// 20000, so nothing is sent.
		if (endRequestTime - lastRequestUseable < refreshTime) {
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
		request.setType(0);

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
					HttpHandler.throwError(getActivity(), new CustomHttpException(
							1, ticketRespone.getMsg()));
				} else {
					if (ticketRespone.getData().getCode() != 0) {
						HttpHandler.throwError(getActivity(), new CustomHttpException(
								4, ticketRespone.getData().getMsg()));
						// 账户信息已被更改，需要重新登录
						if (ticketRespone.getData().getCode() == -102) {
							mApplication.loginOut();
							Intent intent = new Intent(getActivity(), LoginActivity.class);
							// Request code 10001 is the one onActivityResult checks before
							// reloading.
							startActivityForResult(intent, 10001);
						}
					} else {
						if (ticketRespone.getData().getVoucher_list() != null) {
							lastRequestUseable = System.currentTimeMillis();
							listUseable.clear();
							listUseable.addAll(ticketRespone.getData().getVoucher_list());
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
