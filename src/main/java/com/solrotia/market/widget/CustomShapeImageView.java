/*
 * Draws an ImageView clipped to a circle centred in the view, with a radius of half the shorter
 * side. For example, a 200x100 view shows a circle of radius 50 centred at (100, 50). The path is
 * rebuilt on every draw, so size changes need no extra handling.
 */
package com.solrotia.market.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像
 */
public class CustomShapeImageView extends ImageView {
	private Path mPath = new Path();

	public CustomShapeImageView(Context context) {
		super(context);
	}

	public CustomShapeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 按视图内切圆裁剪
		mPath.reset();
		mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// save and restore keep the clip from affecting whatever draws on the canvas afterwards.
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
