/*
 * A tab page implements this pair so its host can tell it when the page is shown (onStart) and
 * hidden (onStop).
 */
package com.solrotia.market.listener;

/**
 * 标签页视图随页面显示、隐藏
 */
public interface BrandUiFragmentListener {
	void onStart();

	void onStop();
}
