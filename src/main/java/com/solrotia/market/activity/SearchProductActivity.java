/*
 * Hosts the category chooser: inflates the layout, sets it as the content, and hands the same root
 * view and the shared loading dialog to NewSearchProductView, which binds and loads everything.
 */
package com.solrotia.market.activity;

import android.os.Bundle;
import android.view.View;

import com.solrotia.market.R;
import com.solrotia.market.activity.view.NewSearchProductView;

/**
 * 分类选择：左边一级分类，右边子分类，也可以按关键字搜索（NewSearchProductView）。
 */
public class SearchProductActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(this, R.layout.activity_search_product, null);
		setContentView(view);
		new NewSearchProductView(this, dialog, view);
	}
}
