/*
 * Lists sale products 20 per page in a pull-to-refresh list that the fragment owns. pageIndex
 * always holds the next page to ask for: getHttpData reads it and then increments it, and a failed
 * response decrements it back. The handler clears productArray when page 1 arrives, appends each
 * page, and works out from total_count whether more pages exist. A floating button scrolls back to
 * the top once the list is past item 10.
 */
package com.solrotia.market.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.activity.BaseActivity;
import com.solrotia.market.adapter.NewMainItemAdapter;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.model.ProductBean;
import com.solrotia.market.request.LmhSaleRequest;
import com.solrotia.market.response.HomeListRespone;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.Util;
import com.solrotia.market.widget.grid.pulllistview.LaMaListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 惠特买（首页第三个标签）：特卖商品列表，下拉刷新、上拉加载下一页（每页20条）。
 */
public class LmhSaleFragment extends BaseFragment {
	private BaseActivity mActivity;
	private LaMaListView hostProcict_list;
	private View top_botton;
	private NewMainItemAdapter new_main_adapter;
	private List<ProductBean> productArray = new ArrayList<ProductBean>();
	/**
	 * The next page to request, not the last one received; getHttpData post-increments it.
	 */
	private int pageIndex = 1;
	private boolean isMoreData = true;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a BaseActivity, or this cast throws ClassCastException on attach.
		mActivity = (BaseActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_top_product, container, false);
		view.findViewById(R.id.topbar_back).setVisibility(View.GONE);
		((TextView) view.findViewById(R.id.topbar_title)).setText(R.string.branch_sale_title);
		top_botton = view.findViewById(R.id.top_botton);
		top_botton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Jumps straight to the first row and hides the button, which onShowTopView shows
				// again once scrolling passes row 10.
				hostProcict_list.setSelection(0);
				top_botton.setVisibility(View.GONE);
			}
		});
		hostProcict_list = (LaMaListView) view.findViewById(R.id.hostProcict_list);
		hostProcict_list.setPullLoadEnable(true);
		hostProcict_list.setPullRefreshEnable(true);
		hostProcict_list.setXListViewListener(new LaMaListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Resetting to 1 makes the next request fetch page 1, and its response arrives
				// with pageIndex equal to 2, which triggers the clear.
				pageIndex = 1;
				getHttpData();
			}

			@Override
			public void onLoadMore() {
				// When no pages remain, only the loading indicator is stopped and no request is
				// sent.
				if (isMoreData) {
					getHttpData();
				} else {
					onLoad();
				}
			}

			@Override
			public void onShowTopView(int firstVisibleItem) {
				// Shown only when the first visible row is beyond index 10.
				top_botton.setVisibility(firstVisibleItem > 10 ? View.VISIBLE : View.GONE);
			}
		});
		new_main_adapter = new NewMainItemAdapter(mActivity);
		new_main_adapter.setReciverType("main_type");
		new_main_adapter.setAdapterdata(productArray);
		hostProcict_list.setAdapter(new_main_adapter);
		// The first page is requested as soon as the view is built, with pageIndex still 1.
		getHttpData();
		return view;
	}

	private void getHttpData() {
		LmhSaleRequest request = new LmhSaleRequest();
		// The post-increment sends the current page and moves pageIndex on; for example, it sends
		// page 1 and leaves pageIndex at 2.
		request.setPage_no(pageIndex++);
		// The user id and token come from preferences, with 0 as the id when none is stored.
		request.setUser_id(Util.getPreferenceLong(mActivity, "user_id", 0));
		request.setUser_token(Util.getPreferenceString(mActivity, "user_token"));
		HttpUtil.doPost(mActivity, request.getTextParams(mActivity), new HttpHandler(mActivity, httpHander, request));
	}

	@SuppressLint("HandlerLeak")
	private Handler httpHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Indicators are stopped first, so they end whether the request succeeded or failed.
			onLoad();
			HomeListRespone respone = (HomeListRespone) msg.obj;
			// This check comes before any use of respone. A failed message (what -1) carries a
			// null object, and the short-circuit skips getCode in that case.
			if (msg.what != 1 || respone.getCode() != 0 || respone.getData() == null) {
				// 失败时这一页下次重新请求
				pageIndex--;
				// With a null response the message is null, so throwError falls back to its
				// default text.
				HttpHandler.throwError(mActivity, new CustomHttpException(4, respone == null ? null : respone.getMsg()));
				return;
			}
			// pageIndex is 2 only right after page 1 succeeds, so this clears old rows on the
			// first load and on refresh.
			if (pageIndex == 2) {
				productArray.clear();
			}
			// A null product list adds nothing, but the page still counts as fetched.
			if (respone.getData().getProductlist() != null) {
				productArray.addAll(respone.getData().getProductlist());
			}
			// 已取到的页数达到总页数时不再加载
			isMoreData = (pageIndex - 1) * 20 < respone.getData().getTotal_count();
			// isMoreData compares the rows the fetched pages could hold with total_count. For
			// example, after page 3 pageIndex is 4 and 3*20=60; with a total of 65 there is more,
			// and with a total of 60 there is not.
			hostProcict_list.setNoMoreData(!isMoreData, true);
			new_main_adapter.notifyDataSetChanged();
		}
	};

	private void onLoad() {
		hostProcict_list.stopRefresh();
		hostProcict_list.stopLoadMore();
	}
}
