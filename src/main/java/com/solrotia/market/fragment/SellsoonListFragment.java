/*
 * Shows one menu category's pre-sale sections as a list of groups that are always expanded, under
 * a fixed header, and lets the user subscribe to or unsubscribe from a brand. httpGetData clears
 * the shared list, shows the loading state and posts a SellsoonListRequest; the reply comes back
 * through handler, which appends the sections and calls refresh. refresh drops groups with no
 * brands and expands the rest. A subscribe toggle in the adapter goes through httpChangeSubscribe
 * to handlerSubscribe, and a successful change reloads the list. The views built in onCreateView
 * must exist before onActivityCreated starts the first load.
 */
package com.solrotia.market.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.solrotia.market.R;
import com.solrotia.market.activity.LoginActivity;
import com.solrotia.market.adapter.SellsoonAdapter;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.model.SellsoonBean;
import com.solrotia.market.request.SellsoonListRequest;
import com.solrotia.market.request.SubscribeRequest;
import com.solrotia.market.response.NormalResultResponse;
import com.solrotia.market.response.SellsoonListResponse;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.widget.WidgetHttpLoadView;

import java.util.ArrayList;
import java.util.List;

public class SellsoonListFragment extends BaseFragment {

	private final String TAG = "SellsoonListFragment";
	private View layoutHeader;

	private ExpandableListView listView;
	private SellsoonAdapter adapter;
	/**
	 * This list is the adapter's backing data: httpGetData clears it, handler fills it and refresh
	 * prunes it, and each change is followed by notifyDataSetChanged.
	 */
	private List<SellsoonBean> list = new ArrayList<SellsoonBean>();
	private SwipeRefreshLayout swipRefresh;
	
	private int menuId;//分类Id
	private long lastRequest = 0;
	/**
	 * onCreateView reads the category id back from the "data" argument, so the fragment needs that
	 * argument, which this factory sets.
	 */
	public static final Fragment newInstance(int data) {
		Fragment fragment = new SellsoonListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("data", data);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		menuId = getArguments().getInt("data");
		View view = inflater.inflate(R.layout.fragment_sellsoon_list, null);
		initViews(view);
		return view;
	}

	private void initViews(View v){
		// The adapter reports a toggle as a boolean, and it is sent to the server as the type
		// "add" for true or "delete" for false.
		adapter = new SellsoonAdapter(getActivity(), list, new SellsoonAdapter.SubscribeListener() {

			@Override
			public void onSubscribeChange(int brandId, boolean isSubscribe) {
				httpChangeSubscribe(brandId, isSubscribe ? "add" : "delete");
			}
		});

		httpView = (WidgetHttpLoadView) v.findViewById(R.id.httpview);
		httpView.setReLoadListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				httpGetData(false, false);
			}
		});

		swipRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
		listView = (ExpandableListView) v.findViewById(R.id.sellsoon_expandlistview);
		// The header is added before setAdapter is called, which older ListView versions require;
		// listView must already be assigned at this point.
		initHeaderViews();
		
		swipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				httpGetData(false, false);
			}
		});
		
		swipRefresh.setColorScheme(R.color.swiprefresh_color1,R.color.swiprefresh_color2,R.color.swiprefresh_color3,R.color.swiprefresh_color4);

		listView.setGroupIndicator(null);
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView arg0, View arg1,
					int arg2, long arg3) {
				// Returning true consumes the click on a group, so groups cannot be collapsed and
				// stay as refresh expanded them.
				return true;
			}
		});

		
		listView.setEmptyView(v.findViewById(R.id.sellsoon_empty));
	}
	
	
	private void initHeaderViews(){
		layoutHeader = View.inflate(getActivity(), R.layout.layout_header_sellsoonlist, null);
		listView.addHeaderView(layoutHeader);
		listView.setAdapter(adapter);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		httpGetData(false, true);
	}

	private void refresh(){

		// The loop walks backwards so that removing index i does not shift items not yet visited.
		// For example, with three groups where 0 and 1 have no brands, i=2 is kept, then i=1 and
		// i=0 are removed.
		int groupCount = list.size();
		for(int i = groupCount - 1; i >= 0; i --)
		{
			if(list.get(i).getSellsoonbrands().size() == 0)
				list.remove(i);
		}
		
		
		try
		{
			adapter.notifyDataSetChanged();
			// The count is read again from the adapter after pruning, and each remaining group is
			// expanded.
			groupCount = adapter.getGroupCount();
			for(int i=0; i<groupCount; i++){
				listView.expandGroup(i);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			// If notifying or expanding throws, the whole list is fetched again, and that fetch
			// clears the list first.
			httpGetData(false, false);
		}
		
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		Log.e(TAG, "onHiddenChanged-->" + hidden);
		super.onHiddenChanged(hidden);
	}
	
	/**
	 * httpc查询预购列表
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The swipe spinner and the dialog are closed for every reply, whether it succeeded or
			// failed.
			if(swipRefresh.isRefreshing()){
				swipRefresh.setRefreshing(false);
			}
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			// what -1 puts the load view in status 2 and what 1 puts it in status 0 before the
			// body is parsed; any other what only closes the spinner and dialog.
			switch (msg.what) {
			case -1:
				httpView.setStatus(2);
				break;
			case 1:
				httpView.setStatus(0);
				SellsoonListResponse response = (SellsoonListResponse) msg.obj;
				// A missing data body is reported as error kind 1 with the outer message; a
				// nonzero inner code is reported as kind 4 with the inner message.
				if (response.getData() == null) {
					HttpHandler.throwError(getActivity(),
							new CustomHttpException(1, response.getMsg()));
					
				} else {
					lastRequest = System.currentTimeMillis();
					if (response.getData().getCode() != 0) {
						HttpHandler.throwError(getActivity(),
								new CustomHttpException(4, response.getData()
										.getMsg()));
					}else{
						if(response.getData().getSellsoonsections() != null)
						{
							// httpGetData cleared the list before the request was sent, so this
							// append replaces the earlier sections.
							list.addAll(response.getData().getSellsoonsections());;
							refresh();							
						}
					}
				}
				break;
			}
		};
	};
	
	/**
	 * 预购订阅设置
	 */
	Handler handlerSubscribe = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			switch (msg.what) {
			case 1:

				NormalResultResponse response = (NormalResultResponse) msg.obj;
				if (response.getData() == null) {
					HttpHandler.throwError(getActivity(),
							new CustomHttpException(1, response.getMsg()));
					
				} else {
					if (response.getData().getCode()!= 0) {
						HttpHandler.throwError(getActivity(),
								new CustomHttpException(4, response.getData()
										.getMsg()));
						// Code -102 also logs the user out and opens the login screen for result
						// with request code 10001.
						if (response.getData().getCode()== -102) {
							mApplication.loginOut();
							Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
							startActivityForResult(loginIntent, 10001);
		        		}
					} else {
						boolean result = response.getData().isResult();
						
						if(result)
						{
							Toast.makeText(getActivity(), R.string.sellsoon_subscribe_success, Toast.LENGTH_SHORT).show();
							// The reload passes isSubscribe true, so the load view keeps its
							// current status, although the dialog is still shown unless the swipe
							// spinner is active.
							httpGetData(true, false);
						}
						else 
							Toast.makeText(getActivity(), R.string.sellsoon_subscribe_faild, Toast.LENGTH_SHORT).show();
					}
				}

				break;
			}
		};
	};

	/**
	 * isSubscribe only stops the load view from switching to status 1. isInit is accepted but not
	 * read.
	 */
	private void httpGetData(boolean isSubscribe , boolean isInit){
		if(adapter != null)
			adapter.cleanAnimImageList();
		
		if(list != null){
			list.clear();
			adapter.notifyDataSetChanged();
		}
		
		// When a swipe refresh started the call, its spinner is the only indicator; otherwise the
		// dialog is shown as well.
		if(!swipRefresh.isRefreshing()){
			if (!isSubscribe )
				httpView.setStatus(1);
			dialog.show();
		}
		
		
		
		SellsoonListRequest request = new SellsoonListRequest();
		request.setMenu_id(menuId);
		request.setDevice_token(YingmeiApplication.iemiCode);
		
		HttpUtil.doPost(getActivity(), request.getTextParams(getActivity()),
				new HttpHandler(getActivity(), handler, request));
	}
	
	private void httpChangeSubscribe(int brandId,String type){
		
		// The dialog is shown only if it is not already up, and handlerSubscribe closes it.
		if (dialog != null && !dialog.isShowing()){
            dialog.show();
        }

		SubscribeRequest request = new SubscribeRequest();
		
		request.setBrand_id(brandId);
		request.setDevice_token(YingmeiApplication.iemiCode);
		request.setUser_id(mApplication.getLoginUserId());
		request.setUser_token(mApplication.getUserToken());
		request.setType(type);
		HttpUtil.doPost(getActivity(), request.getTextParams(getActivity()), new HttpHandler(getActivity(), handlerSubscribe, request));
	}

	@Override
	public void onDestroy() {
		if(adapter != null)
			adapter.cleanAnimImageList();
		super.onDestroy();
	}


}
