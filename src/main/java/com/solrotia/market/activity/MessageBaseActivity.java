/*
 * Shows the notices of the type passed to launch, and fetches them again on pull-down refresh and
 * on every onResume. httpGetData posts a MessageListRequest with the login user id, token and
 * type. The reply arrives through handler on the main thread, which stops the refresh spinner and
 * then either reports an error or replaces the adapter's whole list and toggles the empty view. A
 * -102 code logs out and opens LoginActivity for a result, and onActivityResult closes the screen
 * unless that login returns RESULT_OK.
 */
package com.solrotia.market.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solrotia.market.R;
import com.solrotia.market.adapter.MessageBaseAdapter;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.request.MessageListRequest;
import com.solrotia.market.response.MessageListResponse;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.widget.grid.pulllistview.LaMaListView;

/**
 * 通知列表：退款和物流通知，点击标记已读并打开对应的订单页面
 */
@SuppressLint("HandlerLeak")
public class MessageBaseActivity extends BaseActivity implements View.OnClickListener {

	private LaMaListView listView;
	private MessageBaseAdapter adapter;
	private View nodata;
	/** 通知类型，空串为全部 */
	private String type;

	/**
	 * The caller picks the notice type, and it travels as the "type" extra that onCreate reads
	 * back.
	 */
	public static void launch(Context context, String type) {
		Intent intent = new Intent(context, MessageBaseActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_base);
		type = getIntent().getStringExtra("type");
		findViewById(R.id.topbar_back).setOnClickListener(this);
		nodata = findViewById(R.id.nodata);
		listView = (LaMaListView) findViewById(R.id.msg_base_list);
		adapter = new MessageBaseAdapter(this, listView, 0);
		// Pull-down refresh only; load-more is off because each fetch replaces the full list
		// instead of appending a page.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new LaMaListView.IXListViewListener() {

			@Override
			public void onShowTopView(int firstVisibleItem) {
			}

			@Override
			public void onRefresh() {
				httpGetData();
			}

			@Override
			public void onLoadMore() {
			}
		});
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从订单页返回时重新获取，已读状态随之更新
		httpGetData();
	}

	private void httpGetData() {
		MessageListRequest request = new MessageListRequest();
		request.setUser_id(mApplication.getLoginUserId());
		request.setUser_token(mApplication.getUserToken());
		request.setType(type);
		HttpUtil.doPost(this, request.getTextParams(mContext), new HttpHandler<MessageListResponse>(this, handler, request));
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Stopped before any branch, so the spinner ends on every outcome, including failures.
			listView.stopRefresh();
			// Any what other than 1 is reported as a generic error and leaves the current list
			// untouched.
			if (msg.what != 1) {
				HttpHandler.throwError(mContext, new CustomHttpException(1, null));
				return;
			}
			MessageListResponse response = (MessageListResponse) msg.obj;
			// A reply with no data body reports the top-level msg. A data code other than 0
			// reports the inner msg instead.
			if (response.getData() == null) {
				HttpHandler.throwError(mContext, new CustomHttpException(1, response.getMsg()));
			} else if (response.getData().getCode() != 0) {
				HttpHandler.throwError(mContext, new CustomHttpException(4, response.getData().getMsg()));
				// On -102 the stored login is cleared and LoginActivity opens. Its result comes
				// back to onActivityResult under request code 10001.
				if (response.getData().getCode() == -102) {
					mApplication.loginOut();
					startActivityForResult(new Intent(mContext, LoginActivity.class), 10001);
				}
			} else {
				// Clear, then append, so each fetch replaces the list rather than growing it. The
				// empty view shows only when the new list has no rows.
				adapter.removeLists();
				adapter.addItemLast(response.getData().getNotice_list());
				adapter.notifyDataSetChanged();
				nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 重新登录后 onResume 会再次获取
		if (requestCode == 10001 && resultCode != RESULT_OK) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.topbar_back) {
			finish();
		}
	}
}
