/*
 * Base for view controllers attached to an activity's layout. The constructor casts the activity
 * to BaseActivity and immediately calls findView on the given root. httpHander turns HTTP replies
 * into onHttpSuccess or onHttpErroe calls. The dialog argument is not stored here.
 */
package com.solrotia.market.activity.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solrotia.market.activity.BaseActivity;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.response.BaseResponse;
import com.solrotia.market.util.CustomHttpException;

/**
 * 页面视图的基类：绑定传入的视图（findView），接口返回交给 onHttpSuccess / onHttpErroe。
 */
public abstract class NewBaseView {
	protected BaseActivity mActivity;

	public NewBaseView(Activity context, Dialog uiDialog, View mainView) {
		// Passing an Activity that is not a BaseActivity fails here with a ClassCastException.
		this.mActivity = (BaseActivity) context;
		// findView runs inside this constructor, before subclass field initializers, so any
		// subclass field with an initializer is reassigned after findView returns.
		findView(mainView);
	}

	protected abstract void onHttpSuccess(BaseResponse respone);

	protected abstract void onHttpErroe();

	public abstract void findView(View view);

	/** 接口回调：what 1 为返回（code 0 才算成功），-1 为失败 */
	@SuppressLint("HandlerLeak")
	protected Handler httpHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BaseResponse respone = (BaseResponse) msg.obj;
			if (msg.what == 1 && respone.getCode() == 0) {
				onHttpSuccess(respone);
			} else {
				// When there is no response object, no message is shown, but onHttpErroe still
				// runs so subclasses can react.
				if (respone != null) {
					HttpHandler.throwError(mActivity, new CustomHttpException(4, respone.getMsg()));
				}
				onHttpErroe();
			}
		}
	};
}
