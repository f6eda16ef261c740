/*
 * A frame that inflates a loading view and an error view and shows at most one of them, driven by
 * the 0/1/2 codes of setStatus. Any other code leaves the frame visible with both children hidden.
 * The retry listener sits on the error view, so it can only be tapped in status 2.
 */
package com.solrotia.market.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.solrotia.market.R;

/**
 * 网络加载状态：0 加载完成（隐藏），1 加载中，2 加载失败（点击重新加载）。
 */
public class WidgetHttpLoadView extends FrameLayout {
	private View loading;
	private View error;

	public WidgetHttpLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.widget_http_load_view, this);
		loading = findViewById(R.id.http_loading);
		error = findViewById(R.id.http_error);
		setStatus(0);
	}

	public void setStatus(int status) {
		setVisibility(status == 0 ? View.GONE : View.VISIBLE);
		loading.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
		error.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
	}

	public void setReLoadListener(View.OnClickListener listener) {
		error.setOnClickListener(listener);
	}
}
