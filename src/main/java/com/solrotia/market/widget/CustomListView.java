/*
 * A ListView with one non-selectable footer row whose text view acts as a load-more button. The
 * caller sets a listener, turns the text on with setHasMore, and brackets each load with
 * onLoadMoreBegin and onLoadMoreComplete. Clicks between those two calls are ignored, so only one
 * load runs at a time.
 */
package com.solrotia.market.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotia.market.R;

/**
 * 底部带“加载更多”的ListView，点击底部加载下一页
 */
public class CustomListView extends ListView {
	private View mFooterView;
	private TextView mFooterText;
	private View.OnClickListener mLoadMoreListener;
	private boolean mIsLoading = false;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The inflated footer is what goes into the list, while mFooterView is its text child, so
		// visibility changes apply to that child.
		View footer = inflate(context, R.layout.custom_listview_footer, null);
		mFooterView = footer.findViewById(R.id.custom_listview_footer_text);
		mFooterText = (TextView) mFooterView;
		mFooterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mIsLoading && mLoadMoreListener != null) {
					mLoadMoreListener.onClick(v);
				}
			}
		});
		// 有更多数据时才显示
		mFooterView.setVisibility(View.GONE);
		addFooterView(footer, null, false);
	}

	public void setLoadMoreListener(View.OnClickListener l) {
		mLoadMoreListener = l;
	}

	public void onLoadMoreBegin() {
		mIsLoading = true;
		mFooterText.setText(R.string.custom_listview_loading);
	}

	public void onLoadMoreComplete() {
		mIsLoading = false;
		mFooterText.setText(R.string.custom_listview_load_more);
	}

	public void setHasMore(boolean hasMore) {
		mFooterView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
	}
}
