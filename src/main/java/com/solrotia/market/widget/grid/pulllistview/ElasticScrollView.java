/*
 * A ScrollView with the standard constructors and no added behaviour. The nested
 * OnScrollChangedListener only defines a callback that receives the view and its new and old
 * scroll offsets.
 */
package com.solrotia.market.widget.grid.pulllistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动视图，滚动位置变化时回调 OnScrollChangedListener
 */
public class ElasticScrollView extends ScrollView {

	public interface OnScrollChangedListener {
		public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt);
	}

	public ElasticScrollView(Context context) {
		super(context);
	}

	public ElasticScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
