/*
 * Lists browsing records of one type in a pull-to-refresh list, 20 items per page, and lets the
 * user tick and delete them. getHttpData posts a page request whose refresh flag travels with
 * HttpHandler and comes back on the response. httpHander passes the response to initData, which
 * replaces or appends items and marks when the last page is reached. delDeal switches between
 * entering edit mode, leaving it and deleting. A delete sends the checked goods ids joined by
 * commas, and after a reply it leaves edit mode and reloads page 1. pageIndex always names the
 * next page to request.
 */
package com.solrotia.market.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.activity.BaseActivity;
import com.solrotia.market.activity.MyBrowseRecordActivity;
import com.solrotia.market.adapter.MyBrowseAdapter;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.model.FootMarkModel;
import com.solrotia.market.model.MoreCommentModel;
import com.solrotia.market.model.RecommEntity;
import com.solrotia.market.request.CommentUtilRequest;
import com.solrotia.market.request.FootMarkListRequest;
import com.solrotia.market.response.CommentUtilResponse;
import com.solrotia.market.response.FootMarkListResponse;
import com.solrotia.market.response.data.MycommentResponseData;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.UtilToast;
import com.solrotia.market.widget.DialogTools;
import com.solrotia.market.widget.grid.pulllistview.LaMaListView;

import java.util.List;

/**
 * 浏览记录
 */
@SuppressLint({ "ValidFragment", "HandlerLeak" })
public class MyBrowseFragment extends Fragment implements View.OnClickListener {

	private View views;
	private LayoutInflater inflater;
	
	private LaMaListView mybrowse_list;
	
	// The host must be a MyBrowseRecordActivity, or the cast in onCreateView throws
	// ClassCastException.
	private MyBrowseRecordActivity instance;

	private MycommentResponseData listData;
	private RelativeLayout nodata;

	private ProgressBar progressbar;

	private LinearLayout reply_re; // 删除按钮
	private TextView del_true;
	private TextView del_false;
	private Handler mHandler;
	// Incremented as each request is built, so once a reply arrives pageIndex - 1 is the page just
	// loaded.
	private int pageIndex = 1;
	boolean isLoadData = false;
	boolean isMoreData = true;
	private int type = 0;
	private List<RecommEntity> com_list = null;

	// Set once the last page is loaded; load-more then only collapses the footer.
	private boolean isNoMoreData = false;
	private BaseActivity activity;
	private TextView nodata_text;
	private ImageView img_del;// 清空图片

	public MyBrowseFragment() {
	}


	// Android recreates fragments through the empty constructor, so img_del set here is not
	// restored after recreation; type is kept in the saved state. type is sent as the request
	// type for both listing and deleting.
	public MyBrowseFragment(int i, ImageView im) {
		type = i;
		this.img_del = im;
	}

	// 跟外面的联系
	public void setInfo(int i, final ProgressBar progress) {
		type = i;
		progressbar = progress;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept from the first attachment and used for the wait dialog.
		if(activity == null)
			activity = (BaseActivity) getActivity();
		// A saved type replaces the one given to the constructor.
		if (savedInstanceState != null)
			type = savedInstanceState.getInt("type");
		instance = (MyBrowseRecordActivity)getActivity();
		views = inflater.inflate(R.layout.mybrowsefragment, null);
		initView();
		return views;
	}

	private void initView() {
		mHandler = new Handler();
		reply_re = (LinearLayout) views.findViewById(R.id.reply_re);
		reply_re.setVisibility(View.GONE);
		del_true = (TextView) views.findViewById(R.id.del_true);
		del_true.setOnClickListener(this);
		del_false = (TextView) views.findViewById(R.id.del_false);
		del_false.setOnClickListener(this);

		nodata = (RelativeLayout) views.findViewById(R.id.nodata);
		nodata.setVisibility(View.GONE);
		nodata_text = (TextView) views.findViewById(R.id.nodata_text);
		mybrowse_list = (LaMaListView) views.findViewById(R.id.mybrowse_list);
		mybrowse_list.setPullLoadEnable(true);
		mybrowse_list.setPullRefreshEnable(true);
		mybrowse_list.setOnScrollListener(new MyScrollListener());
		mybrowse_list.setVerticalScrollBarEnabled(false); // 去滚动条
		mybrowse_list.setXListViewListener(new LaMaListView.IXListViewListener() {
			@Override
			public void onShowTopView(int firstVisibleItem) {
			}

			@Override
			public void onRefresh() {
				isNoMoreData = false;
				pageIndex = 1;
				getHttpData(false, true);
			}

			@Override
			public void onLoadMore() {
				if (isNoMoreData) {// 没有更多数据的话，上拉隐藏
					onLoad();
				} else {
					getHttpData(false, false);
				}
			}
		});

		// The adapter is built with the current type, so a type changed later through setInfo only
		// reaches requests.
		adapter = new MyBrowseAdapter(instance,type);
		adapter.callBack = callBack;
		mybrowse_list.setAdapter(adapter);
		// The first load shows the wait dialog and starts at page 1.
		getHttpData(true, true);

	}

	// showDialog only shows the wait dialog; isFirst restarts from page 1, clears isNoMoreData and is
	// passed to HttpHandler with the request.
	private void getHttpData(boolean showDialog, boolean isFirst) {
		if (showDialog)
			DialogTools.showWaittingDialog(activity);
		if (isFirst) {
			isNoMoreData = false;
			pageIndex = 1;
		}
		FootMarkListRequest request = new FootMarkListRequest();
		// Post-increment: the first call sends page 1 and leaves pageIndex at 2.
		request.setPage_no(pageIndex++);
		request.setPage_size(20);
		request.setType(type);
		// When nobody is logged in, the request goes out without user id or token.
		if(YingmeiApplication.getInstance().isLogin()){
			request.setUser_id(YingmeiApplication.getInstance().getLoginUserId());
			request.setUser_token(YingmeiApplication.getInstance().getUserToken());
		}
		
		HttpUtil.doPost(getActivity(),request.getTextParams(getActivity()),
				new HttpHandler(getActivity(), httpHander, request, Boolean.valueOf(isFirst)));
	}

	private void initData(FootMarkListResponse response) {
		// The response's obj carries the refresh flag, read back through its string form.
		if (Boolean.parseBoolean(response.getObj().toString())) { // 刷新
			if (response.getCode() == 0 && response.getData() != null
					&& response.getData().getGoods_list() != null
					&& response.getData().getGoods_list().size() > 0) {
				adapter.clear();
				adapter.addItemLast(response.getData().getGoods_list());
				adapter.notifyDataSetChanged();
				nodata.setVisibility(View.GONE);
				mybrowse_list.setVisibility(View.VISIBLE);
				// The empty text is set even when items exist, so it is ready if a later refresh
				// comes back empty.
				nodata_text.setText(response.getData().getEmpty_name());
			} else {
				// A refresh with a non-zero code or no items shows the empty view in place of the
				// list.
				nodata.setVisibility(View.VISIBLE);
				mybrowse_list.setVisibility(View.GONE);
				if (response.getData() != null) {
					nodata_text.setText(response.getData().getEmpty_name());
				}
			}
			onLoad();
			mybrowse_list.setmTotalItemCount();
		} else {// 加载更多
			// An empty or failed load-more keeps the items already shown.
			if (response.getCode() == 0 && response.getData() != null
					&& response.getData().getGoods_list() != null
					&& response.getData().getGoods_list().size() > 0) {
				adapter.addItemLast(response.getData().getGoods_list());
				adapter.notifyDataSetChanged();
				nodata.setVisibility(View.GONE);
				mybrowse_list.setVisibility(View.VISIBLE);
			}
			onLoad();
		}
		if (response != null && response.getCode() == 0
				&& response.getData() != null) {
			int total_count = response.getData().getTotal_count();
			// Rounds up: total 45 gives 3 pages; after page 3 pageIndex is 4, 4 - 1 >= 3, so no
			// more pages. A total of 0 gives 0 pages and ends paging at once.
			int curPage = total_count % 20 == 0 ? total_count / 20
					: total_count / 20 + 1;
			if (pageIndex - 1 >= curPage) { // 控制更多数据
				isNoMoreData = true;
				mybrowse_list.setNoMoreData(isNoMoreData, true);
			}
		}
	}

	private void onLoad() {
		mybrowse_list.stopRefresh();
		mybrowse_list.stopLoadMore();
		// The footer's no-more state follows isNoMoreData each time loading stops.
		mybrowse_list.setNoMoreData(isNoMoreData, true);
	}

	public MyBrowseAdapter adapter;

	// 1 deletes the checked items, 2 leaves edit mode, and any other value enters it and shows the
	// delete bar.
	public void delDeal(int i) {
		if (i == 1) { // 删除
			httpDelCollect(); // 删除操作
		} else if (i == 2) { // 退出编辑
			reply_re.setVisibility(View.GONE);
			adapter.isEdit = false;
			adapter.setAllfalse();
		} else {
			reply_re.setVisibility(View.VISIBLE); // 进去编辑状态
			adapter.isEdit = true;
			adapter.notifyDataSetChanged();
		}

	}

	private void httpDelCollect() {

		boolean isDel = false;
		String id = "";
		// Checked ids 12 and 34 give "12,34,".
		for (FootMarkModel bean : adapter.mInfos) {
			if (bean.isChecked()) {
				isDel = true;
				id += bean.getGoods_id() + ",";
			}
		}
		if (!isDel) { // 没有商品删除 提示
			UtilToast.show(getActivity(), getActivity().getResources()
					.getString(R.string.del_tip));
			return;
		}
		DialogTools.showWaittingDialog(getActivity());
		// Safe only because isDel ensures at least one trailing comma; "12,34," becomes "12,34".
		id = id.substring(0, id.lastIndexOf(','));
		CommentUtilRequest request = new CommentUtilRequest();
		request.setGoods_id(id);
		request.setType(type);
		request.setMethodname("delete_foot_mark");
		if(YingmeiApplication.getInstance().isLogin()){
			request.setUser_id(YingmeiApplication.getInstance().getLoginUserId());
			request.setUser_token(YingmeiApplication.getInstance().getUserToken());
		}
		HttpUtil.doPost(getActivity(), request.getTextParams(getActivity()), new HttpHandler(getActivity(),
				handlerCollect, request));
	}

	// Any non-null reply leaves edit mode and reloads page 1 without a dialog.
	Handler handlerCollect = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Closed for every message so a failed delete doesn't leave the dialog up.
			DialogTools.closeWaittingDialog();
			switch (msg.what) {
			case 1:
				if (msg.obj != null) {
					CommentUtilResponse obj = (CommentUtilResponse) msg.obj;
					delDeal(2);
					getHttpData(false,true);
				}
				break;
			}
		};
	};

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets a recreated fragment keep listing the same type.
		outState.putInt("type", type);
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
	
	public class MyScrollListener implements AbsListView.OnScrollListener {
		int firstVisibleItem;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			this.firstVisibleItem = firstVisibleItem;
		}
	}
	
	

		// Only refreshAdapter acts, redrawing the list when the adapter asks; the other callbacks
		// do nothing here.
		MyBrowseAdapter.CommentCallBack callBack = new MyBrowseAdapter.CommentCallBack() {
			@Override
			public void onCallBackResume() {

			}

			@Override
			public void refreshAdapter() {
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void replyDeal(MoreCommentModel bean) {
			}

			@Override
			public void checkAll(boolean isPd) {
			}

			@Override
			public void get_Total(int total) {
			}
		};

		// 承载返回数据
		public Handler httpHander = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// A failure (-1) only stops the pull views and keeps the shown items; the page it
				// asked for is asked for again next time.
				DialogTools.closeWaittingDialog();
				switch (msg.what) {
				case 1:
					FootMarkListResponse response = (FootMarkListResponse) msg.obj;
					if (response != null) {
						initData(response);
					}
					break;
				case -1:
					pageIndex--;
					onLoad();
					break;
				}

			};
		};


		// The delete bar's confirm deletes the checked items, and its cancel leaves edit mode.
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.del_true:
				delDeal(1);
				break;
			case R.id.del_false:
				delDeal(2);
				break;

			}

		}

	
}
