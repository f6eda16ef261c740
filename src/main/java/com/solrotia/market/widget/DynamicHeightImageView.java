/*
 * An ImageView that measures its width normally but forces its measured height to a pixel value
 * given by the caller. Until a positive value is set, it measures like a plain ImageView.
 */
package com.solrotia.market.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 高度由图片比例算出的ImageView，宽度随父布局
 */
public class DynamicHeightImageView extends ImageView {
	private int mHeight;

	public DynamicHeightImageView(Context context) {
		super(context);
	}

	public DynamicHeightImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param height 按屏宽和图片宽高比算出的高度(px)
	 */
	public void setHeightRatio(int height) {
		// Skipping an equal value avoids a needless layout pass, e.g. when a row is bound again
		// with the same height.
		if (height != mHeight) {
			mHeight = height;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeight > 0) {
			setMeasuredDimension(getMeasuredWidth(), mHeight);
		}
	}
}
