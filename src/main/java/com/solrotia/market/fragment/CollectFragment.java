/*
 * Shows the user's collected goods in a pull-to-refresh list, fetching 20 per page and reloading
 * page 1 on every resume. Each request passes its page number to HttpHandler as the tag, and the
 * response returns it through getObj(). The handler uses that number to decide whether to clear
 * the adapter and what pageIndex becomes. The pull-up load stays enabled only while fewer items
 * are shown than the server's total.
 */
package com.solrotia.market.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.activity.LoginActivity;
import com.solrotia.market.adapter.MyBrowseAdapter;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.request.CollectListRequest;
import com.solrotia.market.response.FootMarkListResponse;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.widget.grid.pulllistview.LaMaListView;

/**
 * 我的收藏：用户收藏的商品两列显示，下拉刷新、上拉加载，点商品进详情
 */
public class CollectFragment extends BaseFragment {

	private LaMaListView listView;
	private MyBrowseAdapter adapter;
	private TextView emptyText;
	/**
	 * Holds the page number of the last successful response, not the page being requested, because
	 * it is only set from the response tag.
	 */
	private int pageIndex = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_collect, null);
		view.findViewById(R.id.topbar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		emptyText = (TextView) view.findViewById(R.id.collect_empty);
		listView = (LaMaListView) view.findViewById(R.id.collect_list);
		adapter = new MyBrowseAdapter(getActivity(), 0);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new LaMaListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// A refresh always asks for page 1, which makes the handler clear the list before
				// adding the results.
				httpGetData(1);
			}

			@Override
			public void onLoadMore() {
				// The next page is pageIndex + 1; pageIndex itself changes only when that response
				// arrives, so a failed load leaves it as it was.
				httpGetData(pageIndex + 1);
			}

			@Override
			public void onShowTopView(int firstVisibleItem) {
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		// Runs on every return to this screen, including the first show, so the list is fetched
		// from page 1 each time.
		super.onResume();
		// 从详情取消收藏后回来要刷新
		httpGetData(1);
	}

	/**
	 * The page argument goes into the request and is also passed to HttpHandler as the tag. This
	 * lets the handler learn which page a response belongs to, even if several requests are in
	 * flight.
	 */
	private void httpGetData(int page) {
		CollectListRequest request = new CollectListRequest();
		request.setPage_no(page);
		request.setPage_size(20);
		request.setUser_id(mApplication.getLoginUserId());
		request.setUser_token(mApplication.getUserToken());
		HttpUtil.doPost(getActivity(), request.getTextParams(getActivity()),
				new HttpHandler(getActivity(), handler, request, page));
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Both indicators are stopped before the result is checked, so a failed request still
			// ends the spinner.
			listView.stopRefresh();
			listView.stopLoadMore();
			// A message with what other than 1 is a failed request and carries no response object,
			// so nothing else is touched.
			if (msg.what != 1)
				return;
			FootMarkListResponse response = (FootMarkListResponse) msg.obj;
			// Server code -102 logs the user out locally and opens LoginActivity with request code
			// 10001, instead of showing an error toast.
			if (response.getCode() == -102) {
				mApplication.loginOut();
				startActivityForResult(new Intent(getActivity(), LoginActivity.class), 10001);
			} else if (response.getCode() != 0 || response.getData() == null) {
				HttpHandler.throwError(getActivity(), new CustomHttpException(4, response.getMsg()));
			} else {
				// The tag returns as the page number. For example, a load-more from page 1 sends
				// 2, the response tag is 2, and pageIndex becomes 2 without clearing the list; a
				// response tagged 1 clears it first.
				pageIndex = (Integer) response.getObj();
				if (pageIndex == 1)
					adapter.clear();
				adapter.addItemLast(response.getData().getGoods_list());
				adapter.notifyDataSetChanged();
				// Pull-up stays on only while fewer items are shown than total_count. For example,
				// 20 of 35 keeps it on; after the next page brings 35 of 35, it turns off.
				listView.setPullLoadEnable(adapter.mInfos.size() < response.getData().getTotal_count());
				emptyText.setText(response.getData().getEmpty_name());
				emptyText.setVisibility(adapter.mInfos.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}
	};
}
