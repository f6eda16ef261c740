/*
 * Lists the products of one category, twenty per request, with pull-to-refresh and
 * pull-to-load-more. The category id comes from the "cid" argument. onCreateView builds the list
 * and adapter, and onActivityCreated starts the first load without a dialog. searchData sends each
 * page along with a flag saying whether it is a fresh load. searchHander hands that flag back to
 * initSearchData, which replaces or appends rows and updates isNoMoreData through totalCount.
 * Collect posts a separate request whose reply on comHander only closes the waiting dialog.
 */
package com.solrotia.market.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.activity.ProCateActivity;
import com.solrotia.market.adapter.ProductSearchAdapter;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.model.SearchProModel;
import com.solrotia.market.request.CommentUtilRequest;
import com.solrotia.market.request.FondGoodsRequest;
import com.solrotia.market.response.CommentUtilResponse;
import com.solrotia.market.response.FondGoodsResponse;
import com.solrotia.market.util.HLog;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.widget.DialogTools;
import com.solrotia.market.widget.grid.pulllistview.LaMaListView;

import java.util.List;

public class ProCateFragment extends Fragment implements View.OnClickListener{
	
	
	private View views;
	private TextView so_back;
	private EditText keyword;
	private LinearLayout tag_li1;
	private LinearLayout tag_li2;
	private TextView soso_history;
	private ImageView so_img_del;
	private LaMaListView pro_list;
	private ProductSearchAdapter adapter;
	private LinearLayout history_li;
	LayoutInflater layoutInflator;
	private RelativeLayout nodata;
	private TextView nodata_text;
	private int category_id;
	/**
	 * Next page to request; searchData post-increments it on send, so after a send it points one
	 * past the page in flight.
	 */
	private int pageIndex = 1; 
	boolean isNoMoreData = false;
	private ProCateActivity instance;
	private String key = "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		views = inflater.inflate(R.layout.procatefragment, null);
		// The arguments must hold "cid" as a decimal string; a missing bundle or a non-numeric
		// value throws here.
		category_id = Integer.parseInt(this.getArguments().getString("cid"));
		// The host must be a ProCateActivity, which serves as the context for the adapter,
		// requests and dialogs.
		instance = (ProCateActivity)this.getActivity();
		initViews();
		return views;
	}
	private void initViews(){
		nodata = (RelativeLayout) views.findViewById(R.id.nodata);
		nodata.setVisibility(View.GONE);
		nodata_text = (TextView) views.findViewById(R.id.nodata_text);
	    tag_li2 = (LinearLayout) views.findViewById(R.id.tag_li2);
		pro_list = (LaMaListView) views.findViewById(R.id.pro_list);
		pro_list.setPullLoadEnable(true);
		pro_list.setPullRefreshEnable(true);
		pro_list.setVerticalScrollBarEnabled(false);
		pro_list.setXListViewListener(new LaMaListView.IXListViewListener() {
			
			@Override
			public void onShowTopView(int arg0) {
				
			}
			
			@Override
			public void onRefresh() {
				searchData(true,false);
				
			}
			
			@Override
			public void onLoadMore() {
				// With every page loaded, load-more only stops the indicators.
				if (isNoMoreData) {
					onLoad();
				}
				else {
					searchData(false,false);
				}
				
			}
		});
		adapter = new ProductSearchAdapter(instance,1);
		this.pro_list.setAdapter(adapter);
	}

	
	/**
	 * Besides stopping both indicators, this passes isNoMoreData to the list, so each reply path
	 * calls it after totalCount.
	 */
	private void onLoad(){
		pro_list.stopRefresh();
		pro_list.stopLoadMore();
		pro_list.setNoMoreData(isNoMoreData,true);
	}
	
	/**
	 * isNew restarts at page 1 and clears isNoMoreData; isload only chooses whether the waiting
	 * dialog is shown.
	 */
	private void searchData(boolean isNew,boolean isload){
		if(isNew){
			pageIndex = 1;
			isNoMoreData = false;
		}
		if(isload){
			DialogTools.showWaittingDialog(instance);
		}
		FondGoodsRequest request = new FondGoodsRequest();
		request.setPage_no(pageIndex++);
		request.setPage_size(20);
		request.setCate_id(String.valueOf(category_id));
		if(YingmeiApplication.getInstance().isLogin()){
		request.setUser_id(YingmeiApplication.getInstance().getLoginUserId());
		request.setUser_token(YingmeiApplication.getInstance().getUserToken());
		}
		// The isNew Boolean travels with the request and comes back as the response's obj.
		// initSearchData reads it to choose between replacing and appending.
		HttpUtil.doPost(instance, request.getTextParams(instance), new HttpHandler(
				instance, searchHander, request, Boolean.valueOf(isNew)));
	}
	
	@SuppressLint("HandlerLeak")
	public Handler searchHander = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DialogTools.closeWaittingDialog();
			switch (msg.what) {
			case 1:
				FondGoodsResponse response = (FondGoodsResponse)msg.obj;
				initSearchData(response);
				break;
			case -1:
				// A failure stops the indicators, and the page it asked for is asked for again.
				pageIndex--;
				onLoad();
				break;
			}
		}
	};
	
	private void initSearchData(FondGoodsResponse response){
		if (response != null) {
			// toString of the returned Boolean gives "true" or "false", which parses back to the
			// isNew flag.
			boolean isNew = Boolean.parseBoolean(response.getObj().toString());
			if (isNew) {
				// On a fresh load with code 0, new rows replace the old ones, or the empty view
				// shows if no rows came back. A non-zero code leaves the screen as it was.
				if (response.getCode() == 0) {
					if (response.getData() != null &&
							response.getData().getProductlist() != null
							&& response.getData().getProductlist().size() > 0) {
						adapter.clear();
						adapter.addItemLast(response.getData().getProductlist());
						adapter.notifyDataSetChanged();
						nodata.setVisibility(View.GONE);
						pro_list.setVisibility(View.VISIBLE);
						List<SearchProModel> list = response.getData().getProductlist();
						for (int i = 0; i < list.size(); i++) {
						}
					}else{
						nodata.setVisibility(View.VISIBLE);
						pro_list.setVisibility(View.GONE);
					}
				}
				if (response != null && response.getCode() == 0 && response.getData() != null) {
					int total = response.getData().getTotal_count();
					this.totalCount(total);
				}
				onLoad();
				pro_list.setmTotalItemCount();
			}else{
				// Appends whatever rows a later page carries, without checking the code; an empty
				// page adds nothing.
				if (response.getData() != null &&
						response.getData().getProductlist() != null
						&& response.getData().getProductlist().size() > 0) {
					adapter.addItemLast(response.getData().getProductlist());
					adapter.notifyDataSetChanged();
				}
				if (response != null && response.getCode() == 0 && response.getData() != null) {
					int total = response.getData().getTotal_count();
					this.totalCount(total);
				}
				onLoad();
			}
		}
	}
	
	/**
	 * Pages available are total divided by 20, rounded up. With total 40 that is 2. After page 2
	 * is sent pageIndex is 3, and 3 - 1 >= 2 sets isNoMoreData. This method never clears the flag;
	 * only a fresh searchData does.
	 */
	private void totalCount(int total){
		
		HLog.d("cur-"+category_id, String.valueOf(total));
		int cur_page = 0;
		if(total%20==0){
			cur_page = total/20;
		}else{
			cur_page = total/20 + 1;
		}
		if(pageIndex-1>=cur_page){
			Log.d("1----"+category_id, String.valueOf(cur_page));
			isNoMoreData = true;
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
	
	}

	/**
	 * Posts a request naming the method url and shows the waiting dialog. url travels with the
	 * request and returns as the reply's obj on comHander.
	 */
	private void Collect(String url){
		DialogTools.showWaittingDialog(instance);
		CommentUtilRequest request = new CommentUtilRequest();
		request.setMethodname(url);
		if(YingmeiApplication.getInstance().isLogin()){
		request.setUser_id(YingmeiApplication.getInstance().getLoginUserId());
		request.setUser_token(YingmeiApplication.getInstance().getUserToken());
		}
		HttpUtil.doPost(instance, request.getTextParams(instance), new HttpHandler(
				instance, comHander, request, url));
	}
	
	@SuppressLint("HandlerLeak")
	public Handler comHander = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DialogTools.closeWaittingDialog();
			switch (msg.what) {
			case 1:
				CommentUtilResponse response = (CommentUtilResponse)msg.obj;
				if (response != null) {
					String flag = response.getObj().toString();
					flag.equals("fav_operate");
				}
				break;
			case -1:
				break;
			}
		}
	};
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load starts here, after onCreateView has built the list and adapter that its
		// reply fills.
		searchData(true,false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
