/*
 * Shows a paged product list loaded from the server, with pull-to-refresh, load-more and a
 * jump-to-top button. Each request carries the "cate_id" and "method" extras, the page number and
 * a page size of 20. Replies arrive on httpHander and pass through handerSuccess and onHttpSuccess
 * to homeResponeInit. That method either replaces the list or appends to it, then works out from
 * the total count whether more pages remain. pageIndex is incremented as each request is built, so
 * by the time a reply arrives it points one page past the page that was loaded. Failure paths step
 * it back by one.
 */
package com.solrotia.market.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.solrotia.market.R;
import com.solrotia.market.adapter.NewMainItemAdapter;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.model.ProductBean;
import com.solrotia.market.request.TopHundredRequest;
import com.solrotia.market.response.BaseResponse;
import com.solrotia.market.response.TopHundredResponse;
import com.solrotia.market.response.data.TopHundredData;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.ToastUtil;
import com.solrotia.market.util.Util;
import com.solrotia.market.widget.grid.pulllistview.LaMaListView;

import java.util.ArrayList;
import java.util.List;

public class TopProductsActivity extends BaseActivity {

	private LaMaListView hostProcict_list;
	NewMainItemAdapter new_main_adapter;
	/**
	 * This is the number of the next page to request, starting at 1. getHttpData post-increments
	 * it, and failures decrement it.
	 */
	int pageIndex = 1;
	boolean isLoadData = false;
	/**
	 * When false, load-more only stops the footer and sends no request. It is cleared on an empty
	 * page or once the last page is reached.
	 */
	boolean isMoreData = true;
	private TextView topbar_title;
	private ImageButton top_botton;
	/**
	 * This is true only before the first getHttpData call, so only the initial load shows the
	 * loading dialog.
	 */
	private boolean isShowLoading = true;
	private List<ProductBean> productArray;
	private TopHundredResponse homeRespone;
	private TopHundredData listData;
	private String Id;
	private String titleName;
	private String methodName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_top_product);
		Id = getIntent().getStringExtra("cate_id");
		titleName = getIntent().getStringExtra("titleName");
		methodName = getIntent().getStringExtra("method");
		topbar_title = (TextView) findViewById(R.id.topbar_title);
		topbar_title.setText(titleName);
		findViewById(R.id.topbar_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
		top_botton = (ImageButton) findViewById(R.id.top_botton);
		// Scrolls to the first row and hides the button. onShowTopView shows it again once the
		// reported index passes 10.
		top_botton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hostProcict_list.setSelection(0);
				top_botton.setVisibility(View.GONE);
			}
		});
		initPullToRefreshListView();
		getHttpData();
	}

	private void initPullToRefreshListView() {
		hostProcict_list = (LaMaListView) findViewById(R.id.hostProcict_list);
		hostProcict_list.setPullLoadEnable(true);
		hostProcict_list.setPullRefreshEnable(true);
		hostProcict_list.setOnScrollListener(new PauseOnScrollListener(
				imageLoader, true, true));
		hostProcict_list.setVerticalScrollBarEnabled(false);
		hostProcict_list.setXListViewListener(new LaMaListView.IXListViewListener() {
			public void onRefresh() {
				Log.i("print", "下拉刷新");
				// Resetting to 1 makes the next request fetch page 1. After it, pageIndex becomes
				// 2, so homeResponeInit clears the old rows before adding the new ones.
				pageIndex = 1;
				getHttpData();
			}

			public void onLoadMore() {
				if (isMoreData) {
					getHttpData();
				} else {
					onLoad();
				}
			}

			@Override
			public void onShowTopView(int index) {
				if (index > 10) {
					top_botton.setVisibility(View.VISIBLE);
				} else {
					top_botton.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * http提交数据
	 * */
	public void getHttpData() {
		if (HttpUtil.isNetworkAvailable(this)) {
			if (dialog != null && dialog.isShowing() == false
					&& isShowLoading == true) {// 加载数据提示框
				dialog.show();
				// If no reply arrives, the dialog closes itself after 3000 ms. A successful reply
				// removes all pending callbacks on this handler, which cancels this runnable.
				httpHander.postDelayed(new Runnable() {
					public void run() {
						if (!isFinishing() && dialog != null
								&& dialog.isShowing()) {
							try {
								dialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}, 3000);
			}
			TopHundredRequest request = new TopHundredRequest();
			// Sends the current page and then advances it. For example, pageIndex 3 sends page_no
			// 3 and leaves 4.
			request.setPage_no(pageIndex++);
			// pageNum is 20, declared below; the field is set during construction, before onCreate
			// runs. The page count in homeResponeInit also divides by 20.
			request.setPage_size(pageNum);
			request.setId(Id);
			request.setMethodName(methodName);
			// When no user id is stored, it falls back to 0.
			request.setUser_id(Util.getPreferenceLong(this,
					"user_id", 0l));
			request.setUser_token(Util.getPreferenceString(this,
					"user_token"));
			HttpUtil.doPost(this, request.getTextParams(this), new HttpHandler(
					this, httpHander, request));
		} else {
			Toast.makeText(
					this,
					this.getResources().getString(
							R.string.httperror_no_network), Toast.LENGTH_LONG)
					.show();
			// Offline, no request is sent and pageIndex is left unchanged; only the refresh and
			// footer indicators are stopped.
			this.onLoad();
		}
		// This is cleared even when offline, so later calls never show the dialog.
		isShowLoading = false;
	}

	private int pageNum = 20;
	public Handler httpHander = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// The dialog is hidden for every message, success or failure.
			if (dialog != null && dialog.isShowing()) {// 加载数据提示框
				dialog.hide();
			}

			switch (msg.what) {
			// what 1 carries a TopHundredResponse. what -1 is a failed request; it stops the
			// refresh and load-more indicators, and the page it asked for is asked for again.
			case 1:
				if (httpView != null) {
					httpView.setStatus(0);
				}
				TopHundredResponse response = (TopHundredResponse) msg.obj;
				handerSuccess(response);
				break;
			case -1:
				if (httpView != null) {
					httpView.setStatus(2);
				}
				pageIndex--;
				onLoad();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Any nonzero code is an error. Code 311 shows the "no goods" toast, and every other code goes
	 * through throwError; -102 also logs the user out. pageIndex is decremented in all of these
	 * cases so the same page is requested again. A null response goes on to onHttpSuccess.
	 */
	private void handerSuccess(TopHundredResponse response) {
		if (response != null && response.getCode() != 0) {// 服务器返回错误码
			if (response.getCode() == 311) {
				ToastUtil.shortToast(this, R.string.cart_no_goods);
			} else {
				HttpHandler.throwError(this, new CustomHttpException(
						4, response.getMsg()));
			}
			if (response.getCode() == -102) {
				mApplication.loginOut();
			}
			pageIndex--;
			onLoad();
		} else {
			if (response != null && response.getCode() != 0) {// 服务器返回错误
				HttpHandler.throwError(this, new CustomHttpException(
						4, response.getMsg()));
				onLoad();
			} else {
				onHttpSuccess(response);
			}
		}
	}

	/**
	 * A null body counts as a server failure: it shows a "busy" toast and stops the indicators.
	 */
	private void onHttpSuccess(BaseResponse response) {
		if (response == null) {// 获取数据为空代表服务器异常
			ToastUtil.shortToast(this, "服务器忙");
			onLoad();
		} else {
			homeResponeInit(response);
		}
	}

	/**
	 * A nonzero code or missing data leaves the list unchanged. Otherwise the page is merged into
	 * productArray and the adapter is created lazily on the first non-empty page. The catch still
	 * stops the indicators, for example when the cast fails.
	 */
	private void homeResponeInit(BaseResponse respone) {
		try {
			homeRespone = (TopHundredResponse) respone;
			int code = homeRespone.getCode();
			if (code != 0 || homeRespone.getData() == null) {// 服务器异常
				ToastUtil.shortToast(this, "服务器忙");
				onLoad();
			} else {
				if (httpHander != null) {
					// Clears queued work on this handler, including the pending 3-second dialog
					// dismissal.
					httpHander.removeCallbacksAndMessages(null);
				}
				listData = homeRespone.getData();
				if (listData != null && listData.getProductlist() != null
						&& listData.getProductlist().size() > 0) {// 获取数据正常
					// pageIndex of 2 or less means page 1 was just loaded, for example after a
					// refresh, so old rows are dropped and load-more is enabled again.
					if (pageIndex <= 2) {// 第一页数据，清空旧列表
						if (productArray != null) {
							productArray.clear();
						}
						isMoreData = true;// 可以加载更多
					}

					if (productArray == null) {
						productArray = new ArrayList<ProductBean>();
					}
					productArray.addAll(listData.getProductlist());

					if (new_main_adapter == null) {
						new_main_adapter = new NewMainItemAdapter(this);
						new_main_adapter.setReciverType("main_type");
						hostProcict_list.setAdapter(new_main_adapter);
					}
					new_main_adapter.setAdapterdata(productArray);
					new_main_adapter.notifyDataSetChanged();
				} else {
					// An empty page ends paging and shows the list's end-of-list footer.
					isMoreData = false;
					hostProcict_list.setIsAllowShowLoadMore(true);
					hostProcict_list.showLookMore();

				}
				if (listData != null) {

					int count = listData.getTotal_count();
					// The page count is rounded up. For example, total 45 gives 45 % 20 = 5, so 45
					// / 20 + 1 = 3 pages. After page 3 loads, pageIndex is 4, and 4 - 1 >= 3 ends
					// paging. A total of 0 gives 0 pages, which ends paging at once.
					int pageCount = count % 20 == 0 ? count / 20 : count / 20
							+ 1;
					if ((pageIndex - 1) >= pageCount) {
						isMoreData = false;
						hostProcict_list.setIsAllowShowLoadMore(true);
						hostProcict_list.showLookMore();
					}
				}
				onLoad();
				// This is only called after the first page, when pageIndex is 2.
				if (pageIndex == 1 || pageIndex == 2) {
					hostProcict_list.setmTotalItemCount();
				}
			}
		} catch (Exception e) {
			onLoad();
			e.printStackTrace();
		}
	}

	/**
	 * Every reply, failure and offline path ends here, so the pull and footer spinners never stay
	 * running.
	 */
	private void onLoad() {
		hostProcict_list.stopRefresh();
		hostProcict_list.stopLoadMore();
	}

}
