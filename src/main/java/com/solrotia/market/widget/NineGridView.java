/*
 * Lays out up to nine images in square cells, three per row, with a gap set in dp by setWidth.
 * setImagesData replaces all children and loads each thumbnail. A tap opens PictureViewActivity
 * with the whole bigImages list and the tapped index, so both lists must be in the same order.
 */
package com.solrotia.market.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotia.market.activity.pictureview.PictureViewActivity;

import java.util.List;

/**
 * 九宫格图片：最多9张，每行3张
 */
public class NineGridView extends ViewGroup {
	private static final int COLUMNS = 3;
	private int gap;

	public NineGridView(Context context) {
		super(context);
	}

	public NineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 图片之间的间距（dp） */
	public void setWidth(int dp) {
		gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
		requestLayout();
	}

	/** images是显示的小图，bigImages是对应的大图 */
	public void setImagesData(List<String> images, final List<String> bigImages) {
		removeAllViews();
		// Items past the ninth are not shown.
		for (int i = 0; i < images.size() && i < 9; i++) {
			ImageView view = new ImageView(getContext());
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			addView(view);
			ImageLoader.getInstance().displayImage(images.get(i), view);
			final int index = i;
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PictureViewActivity.launch(getContext(), bigImages, index);
				}
			});
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// E.g. width 1080, no padding, gap 12: cell = (1080 - 24) / 3 = 352. Seven images give
		// rows = (7 + 2) / 3 = 3 and height 3*352 + 2*12 = 1080. Integer division can leave a few
		// pixels unused on the right.
		int cell = (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS;
		int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, rows == 0 ? 0 : getPaddingTop() + getPaddingBottom() + rows * cell + (rows - 1) * gap);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			int size = getChildAt(i).getMeasuredWidth();
			// Child i goes to column i % 3 and row i / 3; with the cell above, child 4 sits at
			// left 364, top 364.
			int left = getPaddingLeft() + (i % COLUMNS) * (size + gap);
			int top = getPaddingTop() + (i / COLUMNS) * (size + gap);
			getChildAt(i).layout(left, top, left + size, top + size);
		}
	}
}
