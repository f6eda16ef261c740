/*
 * Shows a paged list of the user's comments, twenty per request, on a LaMaListView with
 * pull-to-refresh and pull-to-load-more. onCreateView builds the list and adapter in initView and
 * then asks for the first page with a waiting dialog. Later requests come from refresh, load-more
 * or the adapter's onCallBackResume. Every reply returns on httpHander: successes go to initData,
 * and failures are handled in place. pageIndex and isNoMoreData are shared by all these paths.
 * Sending advances pageIndex, a failure steps it back, a refresh resets both, and initData sets
 * isNoMoreData once the reported count is covered.
 */
package com.solrotia.market.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.activity.BaseActivity;
import com.solrotia.market.activity.MyCommentListActivity;
import com.solrotia.market.adapter.MyCommentAdapter;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.model.MoreCommentModel;
import com.solrotia.market.model.RecommEntity;
import com.solrotia.market.request.MycommentRequest;
import com.solrotia.market.response.MycommentResponse;
import com.solrotia.market.response.data.MycommentResponseData;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.widget.DialogTools;
import com.solrotia.market.widget.grid.pulllistview.LaMaListView;

import java.util.List;

@SuppressLint("ValidFragment")
public class MyCommentFragment extends Fragment implements View.OnClickListener {

	private View views;
	private BaseActivity activity;
	/**
	 * Number of the next page to request, starting at 1. Once a request is sent it already points
	 * one past the page in flight, so 2 marks a first-page reply in the handlers.
	 */
	private int pageIndex = 1;
	boolean isLoadData = false;
	boolean isMoreData = true;
	private ProgressBar progressbar; // 等待页面
	/**
	 * Sent as is_reply on every request and handed to the adapter, so it must be set before
	 * onCreateView.
	 */
	private int type = 0;
	private List<RecommEntity> com_list = null;
	private RelativeLayout nodata;
	private TextView nodata_text;
	private MycommentResponseData listData;
	private MyCommentListActivity self;
	/**
	 * Set by initData once the loaded pages reach the reported total. Load-more then only stops
	 * the indicators. Refresh and onCallBackResume clear it.
	 */
	private boolean isNoMoreData = false;
	public MyCommentAdapter adapter;
	private LaMaListView comment_list;
	private Handler mHandler;
	private LayoutInflater inflater;

	public MyCommentFragment() {

	}

	/**
	 * refreshAdapter redraws the rows. onCallBackResume reloads from page 1 without a dialog, and
	 * the old rows stay until initData replaces them.
	 */
	MyCommentAdapter.CommentCallBack callBack = new MyCommentAdapter.CommentCallBack() {

		@Override
		public void replyDeal(MoreCommentModel comment) {
		}

		@Override
		public void refreshAdapter() {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onCallBackResume() {
			isNoMoreData = false;
			pageIndex = 1;
			getHttpData(false);
		}
	};

	/**
	 * When the system recreates a fragment it uses the no-argument constructor, so type is then 0
	 * unless setInfo runs before the view is built.
	 */
	public MyCommentFragment(int type) {
		super();
		this.type = type;

	}

	public void setInfo(int type, ProgressBar progressbar) {
		this.type = type;
		this.progressbar = progressbar;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (activity == null) {
			activity = (BaseActivity) this.getActivity();
		}
		// The host must be a MyCommentListActivity, or this cast throws. initView reads its string
		// resources through it.
		self = (MyCommentListActivity) this.getActivity();
		views = inflater.inflate(R.layout.mycommentfragment, null);
		this.initView();
		getHttpData(true);
		return views;
	}

	private void initView() {
		mHandler = new Handler();
		nodata = (RelativeLayout) views.findViewById(R.id.nodata);
		nodata.setVisibility(View.GONE);
		nodata_text = (TextView) views.findViewById(R.id.nodata_text);
		if (type == 1) {
			nodata_text.setText(self.getResources().getString(
					R.string.no_data_tip));
		} else {
			nodata_text.setText(self.getResources().getString(
					R.string.no_data_tip));
		}
		comment_list = (LaMaListView) views.findViewById(R.id.comment_list);
		comment_list.setPullLoadEnable(true);
		comment_list.setPullRefreshEnable(true);

		comment_list.setOnScrollListener(new MyScrollListener());
		comment_list.setVerticalScrollBarEnabled(false);
		comment_list.setXListViewListener(new LaMaListView.IXListViewListener() {

			@Override
			public void onShowTopView(int arg0) {
			}

			@Override
			public void onRefresh() {
				isNoMoreData = false;
				pageIndex = 1;
				getHttpData(false);
			}

			@Override
			public void onLoadMore() {
				if (isNoMoreData) {
					onLoad();
				} else {
					getHttpData(false);
				}
			}
		});
		adapter = new MyCommentAdapter(this.getActivity(), comment_list,
				callBack, 1, type);
		this.comment_list.setAdapter(adapter);
	}

	private void getHttpData(boolean Dialog) {
		if (Dialog) {
			DialogTools.showWaittingDialog(activity);
		}
		MycommentRequest request = new MycommentRequest();
		// Post-increment: the request asks for the current page and the field moves on to the next
		// one.
		request.setPage_no(pageIndex++);
		request.setPage_size(20);
		request.setIs_reply(type);
		// User id and token are attached only when logged in; otherwise the request carries
		// neither.
		if (YingmeiApplication.getInstance().isLogin()) {
			request.setUser_id(YingmeiApplication.getInstance().getLoginUserId());
			request.setUser_token(YingmeiApplication.getInstance()
					.getUserToken());
		}
		// The reply comes back on httpHander, with what set to 1 for a response or -1 for a
		// failure.
		HttpUtil.doPost(this.getActivity(), request.getTextParams(this
				.getActivity()), new HttpHandler(this.getActivity(),
				httpHander, request));
	}

	/**
	 * Bound to the looper of the thread that constructs the fragment, so handleMessage runs there.
	 * The waiting dialog is closed for every message, even when none was shown.
	 */
	public Handler httpHander = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DialogTools.closeWaittingDialog();
			switch (msg.what) {
			case 1:
				MycommentResponse response = (MycommentResponse) msg.obj;
				initData(response);
				break;
			case -1:
				onLoad();
				// A failed first page swaps in the empty view. A failure on a later page keeps
				// what is already shown. Either page is asked for again next time.
				if (pageIndex == 1 || pageIndex == 2) {
					nodata.setVisibility(View.VISIBLE);
					comment_list.setVisibility(View.GONE);
				}
				pageIndex--;
				break;
			}
		}
	};

	private void initData(MycommentResponse response) {

		// A first-page reply, whether from onCreateView, refresh or onCallBackResume, replaces the
		// rows. A reply that is empty, null or carries a non-zero code shows the empty view
		// instead.
		if (pageIndex == 1 || pageIndex == 2) {
			if (response != null && response.getCode() == 0
					&& response.getData() != null
					&& response.getData().getComments_list() != null
					&& response.getData().getComments_list().size() > 0) {
				adapter.clear();
				adapter.addItemLast(response.getData().getComments_list());
				adapter.notifyDataSetChanged();
				nodata.setVisibility(View.GONE);
				comment_list.setVisibility(View.VISIBLE);
			} else {
				nodata.setVisibility(View.VISIBLE);
				comment_list.setVisibility(View.GONE);
			}
			onLoad();
			comment_list.setmTotalItemCount();
		} else {
			// A later page is appended only when it has rows; otherwise the list keeps what it
			// has.
			if (response != null && response.getCode() == 0
					&& response.getData() != null
					&& response.getData().getComments_list() != null
					&& response.getData().getComments_list().size() > 0) {
				adapter.addItemLast(response.getData().getComments_list());
				adapter.notifyDataSetChanged();
				nodata.setVisibility(View.GONE);
				comment_list.setVisibility(View.VISIBLE);
			}
			onLoad();
		}
		// Pages available are count divided by 20, rounded up. With count 45 that is 3. After page
		// 3 is sent pageIndex is 4, and 4 - 1 >= 3 sets isNoMoreData. A count of 0 gives 0 pages,
		// so the first reply already ends paging.
		int count = 0;
		if (response != null && response.getCode() == 0) {
			if (response.getData() != null) {
				count = response.getData().getCount();
				int cur_page = 0;
				if (count % 20 == 0) {
					cur_page = count / 20;
				} else {
					cur_page = count / 20 + 1;
				}
				if (pageIndex - 1 >= cur_page) {
					Log.d("1-----1", String.valueOf(cur_page));
					isNoMoreData = true;
				}
			}
		}
	}

	public class MyScrollListener implements AbsListView.OnScrollListener {
		int firstVisibleItem;

		public void onScrollStateChanged(AbsListView arg0, int arg1) {

		}

		public void onScroll(AbsListView arg0, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			this.firstVisibleItem = firstVisibleItem;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Called after every reply so neither pull indicator is left running.
	 */
	private void onLoad() {
		comment_list.stopRefresh();
		comment_list.stopLoadMore();
	}

	@SuppressWarnings("unused")
	private String getLastTimeUpdatedInfo() {
		return null;
	}

	private void saveLastUpdatedInfo(String time) {

	}
}
