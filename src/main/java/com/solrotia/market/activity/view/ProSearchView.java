/*
 * Shows a search entry field above two grids, one of all-search items and one of categories, both
 * filled by a single category request sent when the view is built. The constructor stores the
 * activity, dialog and application, then initView finds the views, attaches the adapters and calls
 * loadData. loadData shows a waiting dialog and posts the request, and the reply arrives on
 * cartinfohander, which closes the dialog and hands the response to initData. The entry field acts
 * as a button that launches ProSearchActivity.
 */
package com.solrotia.market.activity.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.solrotia.market.R;
import com.solrotia.market.activity.BaseActivity;
import com.solrotia.market.activity.ProSearchActivity;
import com.solrotia.market.adapter.ProCateAdapter;
import com.solrotia.market.adapter.SoSoAdapter;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.listener.BrandUiFragmentListener;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.request.GetCategoryRequest;
import com.solrotia.market.request.GetCategoryResponse;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.ToastUtil;
import com.solrotia.market.widget.DialogTools;
import com.solrotia.market.widget.NestGridView;

public class ProSearchView implements View.OnClickListener, BrandUiFragmentListener {
	public ToastUtil toast;
	public Dialog dialog;
	public BaseActivity mActivity;
	protected YingmeiApplication mApplication;
	View view;
	private View dia_alert_view;
	private EditText pro_edit;
	private NestGridView soso_grid, cate_grid;
	private SoSoAdapter adapter;
	private ProCateAdapter pro_adapter;

	@SuppressLint("HandlerLeak")
	private Handler cartinfohander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DialogTools.closeWaittingDialog();
			switch (msg.what) {
				case 1:

					GetCategoryResponse response = (GetCategoryResponse) msg.obj;
					if (response != null) {
						initData(response);
					}

					break;
				default:
					break;
			}
		}

	};

	ProSearchView shopsearch = this;

	public ProSearchView(BaseActivity activity, Dialog uiDialog, View view) {
		this.view = view;
		dialog = uiDialog;
		mActivity = activity;
		mApplication = (YingmeiApplication) mActivity.getApplication();
		toast = new ToastUtil(mActivity);
		initView(view);
	}

	@SuppressLint("NewApi")
	private void initView(View view) {
		pro_edit = (EditText) view.findViewById(R.id.pro_edit);
		// Making the field non-focusable and not long-clickable stops the keyboard and text
		// selection, so a tap only reaches onClick.
		pro_edit.setFocusable(false);
		pro_edit.setOnClickListener(this);
		pro_edit.setLongClickable(false);
		soso_grid = (NestGridView) view.findViewById(R.id.soso_grid);
		// A transparent selector hides the default press highlight on grid cells.
		soso_grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		cate_grid = (NestGridView) view.findViewById(R.id.cate_grid);
		cate_grid.setSelector(new ColorDrawable(Color.TRANSPARENT));

		adapter = new SoSoAdapter(mActivity, 1);
		soso_grid.setAdapter(adapter);

		pro_adapter = new ProCateAdapter(mActivity, 1);
		cate_grid.setAdapter(pro_adapter);
		loadData();
	}

	private void loadData() {
		DialogTools.showWaittingDialog(mActivity);
		GetCategoryRequest request = new GetCategoryRequest();
		// User id and token are added only when logged in; otherwise the request is sent without
		// them.
		if (mApplication.isLogin()) {
			request.setUser_id(mApplication.getLoginUserId());
			request.setUser_token(mApplication.getUserToken());
		}
		HttpUtil.doPost(mActivity, request.getTextParams(mActivity), new HttpHandler(mActivity, cartinfohander, request));

	}

	/** 分情况处理数据 */
	private void initData(GetCategoryResponse response) {
		// Needs code 0 and non-null data. Each grid is replaced only when its list is non-empty,
		// so an empty all_search list leaves the earlier search items on screen.
		if (response.getCode() == 0 && response.getData() != null) {
			if (response.getData().getAll_search() != null && response.getData().getAll_search().size() > 0) {
				adapter.clear();
				adapter.addItemLast(response.getData().getAll_search());
				adapter.notifyDataSetChanged();
			}

			if (response.getData().getCate_list() != null && response.getData().getCate_list().size() > 0) {
				pro_adapter.clear();
				pro_adapter.addItemLast(response.getData().getCate_list());
				pro_adapter.notifyDataSetChanged();
			}
		}
	}

	protected void onDestroy() {

	}

	@Override
	public void onClick(View v) {
		// Any exception while launching is printed and swallowed.
		try {
			switch (v.getId()) {
				case R.id.pro_edit:
					// Launches the search screen with an empty string as its argument.
					ProSearchActivity.launch(mActivity, "");
					break;
				default:
					break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {
	}
}
