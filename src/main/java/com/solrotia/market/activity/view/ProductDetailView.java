/*
 * Shows an array of image strings in a single-column StaggeredGridView. The constructor stores its
 * arguments and calls initData, which creates the adapter and attaches it. listenerReturnHeight
 * passes a height listener to that adapter, so it depends on the constructor having run first.
 */
package com.solrotia.market.activity.view;

import android.annotation.TargetApi;

import com.solrotia.market.activity.BaseActivity;
import com.solrotia.market.adapter.ProductDetailMorePicViewAdapter;
import com.solrotia.market.widget.grid.StaggeredGridView;

@TargetApi(11)
public class ProductDetailView {
	BaseActivity context;
	ProductDetailMorePicViewAdapter adapter;
	StaggeredGridView grivView;
	String[] image;

	public ProductDetailView(BaseActivity context, StaggeredGridView grivView, String[] image) {
		super();
		this.context = context;
		this.grivView = grivView;
		this.image = image;
		initData();
	}

	private void initData() {
		// initData runs only from the constructor, so the adapter is created once.
		if (null == adapter) {
			adapter = new ProductDetailMorePicViewAdapter(context, image);
		}
		// Fixed at one column, so the images stack vertically.
		grivView.setColumnCount(1);
		grivView.setAdapter(adapter);
	}

	/**
	 * 返回高度
	 * @param listenerHeight
	 */
	public void listenerReturnHeight(ProductDetailMorePicViewAdapter.ListenerHeight listenerHeight) {
		adapter.setListenterHeight(listenerHeight);
	}
}
