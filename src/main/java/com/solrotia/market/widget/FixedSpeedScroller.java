/*
 * A Scroller that ignores any requested duration and always animates over 800 ms, so every scroll
 * it drives takes the same time however far it moves.
 */
package com.solrotia.market.widget;

import android.content.Context;
import android.widget.Scroller;

/**
 * 固定时长的滚动器，让广告页每次切换用同样的时间。
 */
public class FixedSpeedScroller extends Scroller {
	private int mDuration = 800;

	public FixedSpeedScroller(Context context) {
		super(context);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}
}
