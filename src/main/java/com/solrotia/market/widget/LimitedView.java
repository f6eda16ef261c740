/*
 * Draws two centred lines of white bold sans-serif text on a blank view: a fixed label near the
 * top and the current count followed by a unit below it. The count comes from setNum and is read
 * in onDraw.
 */
package com.solrotia.market.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.solrotia.market.util.DensityUtil;

public class LimitedView extends View {

	private Paint paint;
	private int num;

	public LimitedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public LimitedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public LimitedView(Context context) {
		super(context);
		initView();
	}

	public void initView() {
		paint = new Paint();
		paint.setAntiAlias(true);
		Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		paint.setTypeface(font);
		paint.setTextAlign(Paint.Align.CENTER);
	
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		// Does not call invalidate, so the new count appears only at the next redraw.
		this.num = num;

	}

	@Override
	protected void onDraw(Canvas canvas) {

		final int height = getHeight();
		final int width = getWidth();
	
		paint.setColor(0xffffffff);
		paint.setTextSize(DensityUtil.sp2px(getContext(), 10));
		
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
	
		float fontHeight = fontMetrics.bottom - fontMetrics.top;
	
		// 文字在视图中垂直居中时的基线位置
		float textBaseY = height
				- (height - fontHeight) / 2
				- fontMetrics.bottom;
		// The label's baseline sits at a fixed 10 dp from the top, regardless of the view's
		// height.
		canvas.drawText("限量", width / 2, DensityUtil.dip2px(getContext(), 10), paint);
		canvas.drawText(num+"件", width / 2, textBaseY + 2, paint);
	
	}
}
