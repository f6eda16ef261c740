/*
 * WheelView calls these on touch down and after release snaps the selection.
 */
package com.solrotia.market.wheelview;

/**
 * 滚轮开始和停止滚动的回调
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
