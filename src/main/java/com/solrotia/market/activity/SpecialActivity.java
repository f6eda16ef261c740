/*
 * Shows one campaign: the id from the "campaignId" extra is posted to the server, and the reply
 * fills the top-bar title and a product list. onCreate sets up a list that cannot be pulled,
 * backed by NewMainItemAdapter, shows the loading dialog and starts the request. httpHander then
 * runs on the main thread, dismisses the dialog, and either reports an error or pushes the
 * products into the adapter.
 */
package com.solrotia.market.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.adapter.NewMainItemAdapter;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.request.SpecialRequest;
import com.solrotia.market.response.SpecialResponse;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.widget.grid.pulllistview.LaMaListView;

/**
 * 专场页面：campaignId 对应的专场标题和商品（get_activity_page）。
 */
public class SpecialActivity extends BaseActivity {
	/**
	 * Pull-to-refresh and pull-to-load-more are both switched off below, so the single request in
	 * onCreate is the only source of rows.
	 */
	private LaMaListView hostProcict_list;
	private NewMainItemAdapter new_main_adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_top_product);
		findViewById(R.id.topbar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		hostProcict_list = (LaMaListView) findViewById(R.id.hostProcict_list);
		hostProcict_list.setPullLoadEnable(false);
		hostProcict_list.setPullRefreshEnable(false);
		new_main_adapter = new NewMainItemAdapter(this);
		// The "receiver_type" extra is passed to the adapter unchanged and is null when the caller
		// sets none.
		new_main_adapter.setReciverType(getIntent().getStringExtra("receiver_type"));
		hostProcict_list.setAdapter(new_main_adapter);

		SpecialRequest request = new SpecialRequest();
		// A missing "campaignId" extra becomes 0, and that value is still sent.
		request.setCampaign_id(getIntent().getIntExtra("campaignId", 0));
		// Only a logged-in user adds id and token; guests send the request without them.
		if (mApplication.isLogin()) {
			request.setUser_id(mApplication.getLoginUserId());
			request.setUser_token(mApplication.getUserToken());
		}
		dialog.show();
		HttpUtil.doPost(this, request.getTextParams(this), new HttpHandler(this, httpHander, request));
	}

	@SuppressLint("HandlerLeak")
	private Handler httpHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dialog.dismiss();
			SpecialResponse respone = (SpecialResponse) msg.obj;
			// A failed message, a non-zero code or missing data is reported through
			// HttpHandler.throwError as type 4 with the server message, and the list keeps its
			// current rows.
			if (msg.what != 1 || respone.getCode() != 0 || respone.getData() == null) {
				HttpHandler.throwError(SpecialActivity.this, new CustomHttpException(4, respone == null ? null : respone.getMsg()));
				return;
			}
			((TextView) findViewById(R.id.topbar_title)).setText(respone.getData().getProductlist_name());
			// This replaces the adapter's rows, and notifyDataSetChanged is needed for the list to
			// redraw them.
			new_main_adapter.setAdapterdata(respone.getData().getProductlist());
			new_main_adapter.notifyDataSetChanged();
		}
	};
}
