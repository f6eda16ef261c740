/*
 * Shows the logged-in user's messages in a pull-to-refresh list, 20 per page, fetched by a POST
 * carrying the user id and token. httpGetData builds the request for the current pageIndex, and
 * HttpHandler posts the reply to handler. handler stops the pull views, checks the server code and
 * appends the page to list, then redraws through the adapter. A -102 code logs the user out and
 * opens LoginActivity under request code 10001, and an OK result from it reloads page 1.
 */
package com.solrotia.market.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrotia.market.R;
import com.solrotia.market.activity.LoginActivity;
import com.solrotia.market.adapter.MessageAdapter;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.model.MessageBean;
import com.solrotia.market.request.MsgListRequest;
import com.solrotia.market.response.MsgListResponse;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.widget.WidgetHttpLoadView;
import com.solrotia.market.widget.grid.pulllistview.LaMaListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */

public class MsgListFragment extends BaseFragment{

	private LaMaListView listView;
	
	private MessageAdapter adapter;
	
	/**
	 * Filled and cleared in place; refreshData must follow every change so the list view matches
	 * it.
	 */
	private List<MessageBean> list = new ArrayList<MessageBean>();
	/**
	 * Page 1 also tells the response handler to dismiss the dialog and stop the pull-down header
	 * instead of the load-more footer; httpGetData(true) resets it to 1.
	 */
	private int pageIndex = 1;
	
	/**
	 * Total from the last successful reply; onLoadMore compares it against pageIndex*20.
	 */
	private int total_count;
	
	/**
	 * Stays true until a page with a message list arrives, so initHttpRequest only loads before
	 * the first success.
	 */
	public boolean isFirstShowList = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_msg_list, null);
		initViews(v);
		return v;
	}
	
	private void initViews(View v){
		adapter = new MessageAdapter(getActivity(), list);
		httpView = (WidgetHttpLoadView) v.findViewById(R.id.httpview);
		httpView.setReLoadListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The error view's retry reloads from page 1.
				httpGetData(true);
			}
		});
		listView = (LaMaListView) v.findViewById(R.id.msg_listview);
		listView.setXListViewListener(new LaMaListView.IXListViewListener() {
			
			@Override
			public void onShowTopView(int firstVisibleItem) {
				
			}
			
			@Override
			public void onRefresh() {
				// httpGetData(true) sets pageIndex back to 1, so a pull-down always reloads the
				// first page.
				pageIndex++;
				httpGetData(true);
			}
			
			@Override
			public void onLoadMore() {
				// With total_count 45 on page 2, 45 >= 40 asks for page 3; on page 3, 45 >= 60
				// fails, and the footer is collapsed after 1.5 s instead.
				if(total_count >= pageIndex*20){
					pageIndex++;
					httpGetData(false);
				}else{
					// 没有更多数据，延迟收起加载视图
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							onLoad();
						}
					}, 1500L);
				}
			}
		});
		listView.setAdapter(adapter);
	}
	
	private void onLoad(){
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	private void refreshData(){
		adapter.notifyDataSetChanged();
	}
	
	public void initHttpRequest(){
		if(isFirstShowList){
			httpGetData(true);
		}
	}
	
	
	/**
	 * 获取消息列表
	 */
	public void httpGetData(boolean isClean){
		// Clearing before the request lets the list show empty while page 1 loads.
		if(isClean){
			pageIndex = 1;
			list.clear();
			refreshData();
		}
		MsgListRequest request = new MsgListRequest();
		request.setUser_id(mApplication.getLoginUserId());
		request.setUser_token(mApplication.getUserToken());
		request.setPage_no(pageIndex);
		request.setPage_size(20);
		HttpUtil.doPost(getActivity(), request.getTextParams(getActivity()), new HttpHandler(getActivity(), handler,request));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 10001 is the login screen opened by handler on code -102.
		case 10001:
			if(resultCode == getActivity().RESULT_OK){
				httpGetData(true);
			}
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		httpGetData(true);
	}
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Page 1 requests end the pull-down header and any wait dialog, and later pages end
			// the footer.
			if(pageIndex == 1){
				listView.stopRefresh();
				if(dialog != null && dialog.isShowing()){
					dialog.cancel();
				}
			}else{
				onLoad();
			}
			switch (msg.what) {
			case 1:
				httpView.setStatus(0);
				MsgListResponse response = (MsgListResponse) msg.obj;
				
				if(null != response && null != response.getData()){
					// A non-zero server code shows its message and steps pageIndex back, so the
					// next load-more asks for the same page again.
					if(response.getData().getCode() != 0){
						HttpHandler.throwError(getActivity(), new CustomHttpException(4,response.getData().getMsg()));
						if(pageIndex > 1){
							pageIndex--;
						}
						if(response.getData().getCode() == -102){
							mApplication.loginOut();
							Intent intentLogin = new Intent(getActivity(), LoginActivity.class);
							startActivityForResult(intentLogin, 10001);
						}
						return;
					}
					// A reply without a message list leaves list and total_count unchanged but
					// keeps the error view cleared.
					if(null != response.getData().getMsg_list()){
						total_count = response.getData().getTotal_count();
						// A page-1 reply replaces the list, so two reloads at once don't list a message twice.
						if(pageIndex == 1){
							list.clear();
						}
						list.addAll(response.getData().getMsg_list());
						onLoad();
						refreshData();
						isFirstShowList = false;
					}
				}else{
					// A missing reply or data is reported with the reply's own message when there
					// is one.
					HttpHandler.throwError(getActivity(), new CustomHttpException(1,response == null ? null : response.getMsg()));
					if(pageIndex > 1){
						pageIndex--;
					}
					return;
				}
				break;
			case -1:
				// A failed request switches the load view to its error state, whose retry calls
				// httpGetData(true).
				httpView.setStatus(2);
				break;
			
			}
		};
	};

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	
	
	
}
