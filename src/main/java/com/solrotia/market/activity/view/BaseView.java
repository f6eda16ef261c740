/*
 * Abstract page that is swapped into a central container; it holds the owning fragment and a
 * shared dialog, and subclasses build their content in getView(container).
 */
package com.solrotia.market.activity.view;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.solrotia.market.fragment.BaseFragment;

/**
 * UImanager 切换的页面基类：子类须有 (BaseFragment, Dialog) 的公有构造方法，
 * getView 返回放进中间容器的 View。
 */
public abstract class BaseView {
	protected BaseFragment fragment;
	protected Dialog dialog;

	public BaseView(BaseFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	public abstract View getView(LinearLayout container);
}
