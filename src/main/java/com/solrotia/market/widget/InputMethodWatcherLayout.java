/*
 * A RelativeLayout with only the two standard constructors and no added behaviour, so it lays out
 * children exactly like its parent class.
 */
package com.solrotia.market.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 输入法布局（商品详情只声明了这个字段，没有用到）
 */
public class InputMethodWatcherLayout extends RelativeLayout {

	public InputMethodWatcherLayout(Context context) {
		super(context);
	}

	public InputMethodWatcherLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
