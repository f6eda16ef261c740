/*
 * Product search screen that shows either past search terms (tag_li1) or paged search results
 * (tag_li2). Launching with a key fills the box and searches at once; without one the keyboard is
 * raised after a delay. Three requests go through HttpUtil.doPost, each answered on its own
 * Handler: history, search, and delete_history, whose reply reloads the history. pageIndex and
 * isNoMoreData are shared by searchData, the pull-list callbacks and initSearchData, which derives
 * the page count from total_count.
 */
package com.solrotia.market.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.adapter.ProductSearchAdapter;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.request.CommentUtilRequest;
import com.solrotia.market.request.ProHistoryRequest;
import com.solrotia.market.request.SearchProRequest;
import com.solrotia.market.response.CommentUtilResponse;
import com.solrotia.market.response.ProHistoryResponse;
import com.solrotia.market.response.SearchProResponse;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.SettingUtil;
import com.solrotia.market.widget.DialogTools;
import com.solrotia.market.widget.grid.pulllistview.LaMaListView;

import java.util.List;

public class ProSearchActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Assigned in onCreate before initViews, because the adapter constructor and the HTTP helpers
	 * read it.
	 */
	private static ProSearchActivity instance;
	private EditText keyword;
	LayoutInflater layoutInflator;
	private LinearLayout history_li;
	private RelativeLayout nodata;
	private TextView nodata_text, soso_history;
	private LinearLayout tag_li1, tag_li2;// 显示隐藏历史链接和搜索结果
	private ProductSearchAdapter adapter;
	/**
	 * Next page number to request; searchData increments it after reading, so pageIndex - 1 is the
	 * last page asked for.
	 */
	private int pageIndex = 1;// 分页
	private ImageView so_img_del;
	/**
	 * Set by initSearchData once the last page is reached; while true, onLoadMore only stops the
	 * indicator.
	 */
	boolean isNoMoreData = false;
	private LaMaListView pro_list;// detail list
	private TextView so_back;
	/**
	 * Can become null when no key extra is given; TextUtils.isEmpty covers that case.
	 */
	private String key = "";

	public static void launch(Context activity, String key) {
		Intent intent = new Intent(activity, ProSearchActivity.class);
		intent.putExtra("key", key);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productsearch);
		instance = this;
		layoutInflator = LayoutInflater.from(this);
		key = getIntent().getStringExtra("key");
		initViews();
	}

	private void initViews() {
		int w = SettingUtil.getDisplaywidthPixels(); // 屏幕宽
		// Height for a 720:930 ratio, e.g. a 1080px width gives 1080*930/720 = 1395.
		int i = w * 930 / 720; // 对应的高

		nodata = (RelativeLayout) findViewById(R.id.nodata);
		nodata.setVisibility(View.GONE);
		nodata_text = (TextView) findViewById(R.id.nodata_text);
		tag_li1 = (LinearLayout) findViewById(R.id.tag_li1);
		tag_li1.setVisibility(View.VISIBLE);
		tag_li2 = (LinearLayout) findViewById(R.id.tag_li2);
		tag_li2.setVisibility(View.GONE);

		soso_history = (TextView) findViewById(R.id.soso_history);
		soso_history.setOnClickListener(this);
		history_li = (LinearLayout) findViewById(R.id.history_li);
		so_back = (TextView) findViewById(R.id.so_back);
		so_back.setOnClickListener(this);

		so_img_del = (ImageView) findViewById(R.id.so_img_del);
		so_img_del.setVisibility(View.GONE);
		so_img_del.setOnClickListener(this);

		pro_list = (LaMaListView) findViewById(R.id.pro_list);
		pro_list.setPullLoadEnable(true);
		pro_list.setPullRefreshEnable(true);
		pro_list.setVerticalScrollBarEnabled(false);
		pro_list.setXListViewListener(new LaMaListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Pull-down restarts from page 1 without the waiting dialog.
				searchData(true, false);
			}

			@Override
			public void onLoadMore() {
				if (isNoMoreData) {
					onLoad();
				} else {
					searchData(false, false);
				}
			}

			@Override
			public void onShowTopView(int firstVisibleItem) {

			}

		});
		adapter = new ProductSearchAdapter(ProSearchActivity.instance, 1);
		pro_list.setAdapter(adapter);

		keyword = (EditText) findViewById(R.id.product_edit);
		keyword.setOnEditorActionListener(actionListener);
		keyword.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			// the edittext cursor start location.
			private int selectionStart;
			// the edittext cursor end location.
			private int selectionEnd;
			private boolean isEdit = true;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = keyword.getSelectionStart();
				selectionEnd = keyword.getSelectionEnd();
				// The clear button is shown only while the box has text, and the hint is reset
				// when it empties.
				if (TextUtils.isEmpty(keyword.getText())) {
					so_img_del.setVisibility(View.GONE);
					if (keyword != null) {
						keyword.setHint("搜索宝贝");
					}
				} else {
					so_img_del.setVisibility(View.VISIBLE);
				}
			}
		});

		// 根据key搜索关键结果
		if (!TextUtils.isEmpty(key)) {
			// The text must be set before searchData, which reads the keyword from the box.
			keyword.setText(key);
			tag_li2.setVisibility(View.VISIBLE); // 显示搜索结果
			tag_li1.setVisibility(View.GONE); // 隐藏历史链接
			searchData(true, true);
		} else {
			// Focus and keyboard are delayed 1500 ms on a main-thread handler.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					keyword.requestFocus();
					InputMethodManager inputManager = (InputMethodManager) instance
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(keyword, 0);
				}
			}, 1500);
		}
		// History is fetched in both branches, so the hidden history list is filled even when a
		// key search runs.
		getHistoryData();
	}

	/**
	 * 停止加载数据
	 */
	private void onLoad() {
		pro_list.stopRefresh();
		pro_list.stopLoadMore();
		// 是否底部显示到最底部
		pro_list.setNoMoreData(isNoMoreData, true);
	}

	public void addString(String sequence) {
		int index = getEditSelection();
		// Appends when there is no cursor (-1) or it is at the end; e.g. with "abc", index 1
		// inserting "x" gives "axbc", while index 3 appends.
		if (index < 0 || index >= getEditTextViewString().length()) {
			keyword.append(sequence);
		} else {
			keyword.getEditableText().insert(index, sequence);
		}
	}

	public int getEditSelection() {
		return keyword.getSelectionStart();
	}

	public String getEditTextViewString() {
		return keyword.getText().toString();
	}

	public void clearText() {
		if (keyword != null) {
			keyword.getText().clear();
		}
	}

	/** Deletes the character before the given index */
	public void deleteEditValue(int index) {
		// Requires 1 ≤ index ≤ text length; index 2 on "abc" removes "b".
		keyword.getText().delete(index - 1, index);
	}

	public void setEditSelectionLoc(int index) {
		if (keyword != null) {
			keyword.setSelection(index);
		}
	}

	private void getHistoryData() {
		DialogTools.showWaittingDialog(instance);
		ProHistoryRequest request = new ProHistoryRequest();
		// User id and token are sent only when logged in; otherwise the request goes out without
		// them.
		if (YingmeiApplication.getInstance().isLogin()) {
			request.setUser_id(YingmeiApplication.getInstance().getLoginUserId());
			request.setUser_token(YingmeiApplication.getInstance()
					.getUserToken());
		}
		HttpUtil.doPost(instance, request.getTextParams(instance),
				new HttpHandler(instance, httpHander, request));
	}

	/** 处理返回的历史结果数据 */
	private void initData(ProHistoryResponse response) {
		if (response != null) {
			if (response.getCode() == 0 && response.getData() != null
					&& response.getData().size() > 0) {
				List<String> tag = response.getData();
				// The list is rebuilt from scratch on each reply.
				history_li.removeAllViews();
				for (int i = 0; i < tag.size(); i++) {
					View view = layoutInflator.inflate(R.layout.historyitem,
							null);
					TextView v = (TextView) view.findViewById(R.id.his_pro_name);
					v.setText(tag.get(i));
					// The term is kept as the Tag so the click handler can search for it.
					view.setTag(tag.get(i));
					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								String key = v.getTag().toString();
								keyword.setText(key);
								tag_li2.setVisibility(View.VISIBLE);// 显示搜索结果
								tag_li1.setVisibility(View.GONE); // 隐藏历史链接

								InputMethodManager imm = (InputMethodManager) instance
										.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(
										keyword.getWindowToken(), 0);
								// A fresh search: paging resets and the waiting dialog is shown.
								searchData(true, true);
							} catch (Exception e) {

							}

						}
					});
					history_li.addView(view);
				}
			} else {
				// An error code or an empty list clears the shown history, e.g. after
				// delete_history.
				history_li.removeAllViews();
			}
		}
	}

	@SuppressLint("HandlerLeak")
	public Handler httpHander = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DialogTools.closeWaittingDialog();
			switch (msg.what) {
			case 1:
				ProHistoryResponse response = (ProHistoryResponse) msg.obj;
				initData(response);
				break;
			default:
				break;
			}
		}
	};

	private void searchData(boolean flag, boolean isload) {
		if (flag) {
			// A fresh search (flag true) resets paging and the end-of-data state.
			pageIndex = 1;
			isNoMoreData = false;
		}
		if (isload)
			DialogTools.showWaittingDialog(instance);
		SearchProRequest request = new SearchProRequest();
		request.setPage_no(pageIndex++);
		request.setPage_size(20);
		request.setKeyword(keyword.getText().toString());
		if (YingmeiApplication.getInstance().isLogin()) {
			request.setUser_id(YingmeiApplication.getInstance().getLoginUserId());
			request.setUser_token(YingmeiApplication.getInstance()
					.getUserToken());
		}

		HttpUtil.doPost(instance, request.getTextParams(instance),
				new HttpHandler(instance, searchHander, request, flag));
	}

	@SuppressLint("HandlerLeak")
	public Handler searchHander = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DialogTools.closeWaittingDialog();
			switch (msg.what) {
			case 1:
				SearchProResponse response = (SearchProResponse) msg.obj;
				initSearchData(response);
				break;
			default:
				break;
			}
		}
	};

	private void initSearchData(SearchProResponse response) {
		if (response != null) {
			// "true" means a fresh search whose results replace the list; otherwise they are
			// appended.
			if (Boolean.parseBoolean(response.getObj().toString())) {// 刷新
				if (response.getCode() == 0) {
					if (response.getData() != null
							&& response.getData().getProductlist() != null
							&& response.getData().getProductlist().size() > 0) {
						adapter.clear();
						adapter.addItemLast(response.getData().getProductlist());
						adapter.notifyDataSetChanged();
						nodata.setVisibility(View.GONE);
						pro_list.setVisibility(View.VISIBLE);
					} else {
						// A successful reply with no products shows the empty view in place of the
						// list.
						nodata.setVisibility(View.VISIBLE);
						pro_list.setVisibility(View.GONE);
					}
				}
				onLoad();
				// Runs after every fresh-search reply, whatever the code.
				pro_list.setmTotalItemCount();
			} else {
				// The append path adds products without checking the response code.
				if (response.getData() != null
						&& response.getData().getProductlist() != null
						&& response.getData().getProductlist().size() > 0) {
					adapter.addItemLast(response.getData().getProductlist());
					adapter.notifyDataSetChanged();
				}
				onLoad();
			}

			// 处理是否可以继续加载数据
			if (response != null && response.getCode() == 0
					&& response.getData() != null) {
				// Page count is total_count divided by the page size 20, rounded up: 45 gives 3,
				// and after the third request pageIndex is 4, so 4 - 1 >= 3 ends paging; 40 gives
				// 2; 0 gives 0, so the first reply already ends it.
				int total = response.getData().getTotal_count();
				int curPage = 0;
				if (total % 20 == 0) {
					curPage = total / 20;
				} else {
					curPage = total / 20 + 1;
				}
				if (pageIndex - 1 >= curPage) {
					Log.d("1-----1", curPage + "");
					isNoMoreData = true;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_back:
			finish();
			break;
		case R.id.so_back:
			finish();
			break;
		case R.id.so_img_del:
			clearText();
			break;
		case R.id.soso_history:
			// Sends delete_history as the method name; comHander reloads the list when the reply
			// arrives.
			String method = "delete_history";
			Collect(method);
			break;
		}

	}

	private void Collect(String method) {
		// The dialog uses mContext from BaseActivity while the request uses instance.
		DialogTools.showWaittingDialog(mContext);
		CommentUtilRequest request = new CommentUtilRequest();
		request.setMethodname(method);
		if (YingmeiApplication.getInstance().isLogin()) {
			request.setUser_id(YingmeiApplication.getInstance().getLoginUserId());
			request.setUser_token(YingmeiApplication.getInstance()
					.getUserToken());
		}

		HttpUtil.doPost(instance, request.getTextParams(instance),
				new HttpHandler(instance, comHander, request, method));
	}

	@SuppressLint("HandlerLeak")
	public Handler comHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DialogTools.closeWaittingDialog();
			switch (msg.what) {
			case 1:
				CommentUtilResponse response = (CommentUtilResponse) msg.obj;
					if (response != null) {
						// Every reply except fav_operate triggers a history reload.
						if (!response.getObj().toString()
								.equals("fav_operate")) {
							getHistoryData();// 重新获取历史数据
						}
					}
				break;
			}
		}
	};

	private TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			switch (actionId) {
			// The keyboard's search action switches to the results view and starts a fresh search
			// with the dialog.
			case EditorInfo.IME_ACTION_SEARCH:
				tag_li2.setVisibility(View.VISIBLE);// 显示搜索结果
				tag_li1.setVisibility(View.GONE); // 隐藏历史链接
				searchData(true, true);
				break;
			}
			switch (v.getId()) {
			case R.id.product_edit:

				break;

			default:
				break;
			}

			// Returning false leaves the action unconsumed, so the editor's default handling still
			// runs.
			return false;
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
