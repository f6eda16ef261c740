/*
 * Shows the logged-in user's wallet trades as a paged list with pull-to-refresh, a load-more
 * footer and a reload action on the load view. Every load goes through httpGetData, which posts a
 * request for page pageIndex with 20 rows. HttpHandler answers on handler, which appends the rows
 * to list, the same list the adapter displays. A clean load resets pageIndex to 1 and empties list
 * before posting. Load-more advances pageIndex first, and the handler steps it back if that page
 * fails.
 */
package com.solrotia.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;

import com.solrotia.market.R;
import com.solrotia.market.adapter.TradeAdapter;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.model.TradeBean;
import com.solrotia.market.request.WalletDetailRequest;
import com.solrotia.market.response.WalletDetailResponse;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.widget.CustomListView;
import com.solrotia.market.widget.WidgetHttpLoadView;

import java.util.ArrayList;
import java.util.List;

public class WalletDetailActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton back_ib;
	private CustomListView listView;
	private TradeAdapter adapter;
	private SwipeRefreshLayout swipRefresh;

	/**
	 * Backing list shared with TradeAdapter: httpGetData clears it and the handler appends to it,
	 * so each change is followed by refreshData.
	 */
	private List<TradeBean> list = new ArrayList<TradeBean>();
	private int pageIndex = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_walletdetail);
		initViews();
		httpGetData(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from LoginActivity, started with code 10001 after a -102 reply,
		// reloads from page 1.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case 10001:
				httpGetData(true);
				break;
		}
	}

	private void initViews() {
		adapter = new TradeAdapter(mContext, list);

		httpView = (WidgetHttpLoadView)findViewById(R.id.httpview);
		httpView.setReLoadListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				httpGetData(true);
			}
		});

		back_ib = (ImageButton)findViewById(R.id.topbar_back);
		back_ib.setOnClickListener(this);

		listView = (CustomListView)findViewById(R.id.walletdetail_listview);
		listView.setEmptyView(findViewById(R.id.layout_empty));
		listView.setAdapter(adapter);
		listView.setLoadMoreListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listView.onLoadMoreBegin();
				// The page is advanced before the request so httpGetData sends the next page; on
				// failure the handler decrements it again, so a retry asks for the same page.
				pageIndex = pageIndex + 1;
				httpGetData(false);
			}
		});

		swipRefresh = (SwipeRefreshLayout)findViewById(R.id.swipe_container);
		swipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				httpGetData(true);
			}
		});
		// 设置下拉进度条的颜色
		swipRefresh.setColorScheme(R.color.swiprefresh_color1, R.color.swiprefresh_color2, R.color.swiprefresh_color3, R.color.swiprefresh_color4);
	}

	private void refreshData() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.topbar_back:
				finish();
				break;
		}
	}
	private void httpGetData(boolean clean) {
		if (clean) {
			pageIndex = 1;
			list.clear();
			refreshData();
			// During a pull-to-refresh the swipe spinner is already visible, so the load view
			// status and waiting dialog are used only for other clean loads.
			if (!swipRefresh.isRefreshing()) {
				httpView.setStatus(1);
				if (!isFinishing() && dialog != null) {
					dialog.show();
				}
			}
		}
		WalletDetailRequest request = new WalletDetailRequest();
		request.setUser_id(mApplication.getLoginUserId());
		request.setUser_token(mApplication.getUserToken());
		request.setPage_no(pageIndex);
		request.setPage_size(20);

		HttpUtil.doPost(this, request.getTextParams(mContext), new HttpHandler(this, handler, request));
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			WalletDetailResponse response;
			if (swipRefresh.isRefreshing()) {
				swipRefresh.setRefreshing(false);
			}
			// pageIndex tells which indicator is open: page 1 means a clean load with the dialog,
			// and any higher page means the load-more footer.
			if (pageIndex == 1) {
				if (dialog != null && dialog.isShowing()) {
					dialog.cancel();
				}
			} else {
				listView.onLoadMoreComplete();
			}
			switch (msg.what) {
				case -1:
					httpView.setStatus(2);
					break;
				case 1:
					httpView.setStatus(0);
					response = (WalletDetailResponse)msg.obj;
					// Failed or empty replies raise an error and roll back a load-more page, so
					// the list and pageIndex stay in step.
					if (response == null || response.getData() == null) {
						HttpHandler.throwError(mContext, new CustomHttpException(1, response == null ? null : response.getMsg()));
						if (pageIndex > 1) {
							pageIndex--;
						}
						break;
					} else if (response.getData().getCode() != 0) {
						HttpHandler.throwError(mContext, new CustomHttpException(4, response.getData().getMsg()));
						if (pageIndex > 1) {
							pageIndex--;
						}
						if (response.getData().getCode() == -102) {//token失效，需重新登录
							mApplication.loginOut();
							startActivityForResult(new Intent(mContext, LoginActivity.class), 10001);
						}
						break;
					}
					if (response.getData().getTrade_list() != null) {
						list.addAll(response.getData().getTrade_list());
						// More pages exist while fewer rows are held than total_count: 40 rows of
						// 45 keeps load-more on, and 45 of 45 turns it off.
						listView.setHasMore(list.size() >= response.getData().getTotal_count() ? false : true);
						refreshData();
					}
					break;
			}
		}
	};

}
