/*
 * Draws a single calendar day cell as a focusable View of a fixed pixel size. setData supplies the
 * day text, its colour, and whether to draw a pink disc behind it; the values show on the next
 * draw, since setData does not invalidate. onDraw insets the bounds by 1 px, draws the disc when
 * flagged, then centres the text. Centre and Enter keys trigger the registered OnItemClick, and a
 * static helper fades any view in from half to full opacity.
 */
package com.solrotia.market.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.solrotia.market.util.DensityUtil;

public class DateWidgetDayCell extends View {
	private boolean isSetRedRece = false;//背景红色
	private OnItemClick itemClick = null;
	Context context;
	
	private Paint pt = new Paint();
	private RectF rect = new RectF();
	public static int special_Reminder = 0;
	private String sDate = "";// dayNumber
	public int MonthColor = 0;
	/**
	 * A mutable static, so changing it affects the fade for every cell.
	 */
	public static int ANIM_ALPHA_DURATION = 100;// 渐显动画

	public DateWidgetDayCell(Context context, int iWidth, int iHeight) {
		super(context);
		this.context=context;
		setFocusable(true);
		// iWidth and iHeight are pixels, applied as LinearLayout parameters.
		setLayoutParams(new LinearLayout.LayoutParams(iWidth, iHeight));	
	}
	
	public void setData(String iDay, int monthColor,boolean isSetRed) {
		sDate = iDay;
		MonthColor = monthColor;
		isSetRedRece = isSetRed;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		rect.set(0, 0, getWidth(), getHeight());
		// Leaves a 1 px margin on each side for both the disc and the text position.
		rect.inset(1, 1);
		if(isSetRedRece){
			drawDayView(canvas);
		}
		drawDayNumber(canvas);
	}
	
	private void drawDayView(Canvas canvas){
		// Start and end colours are the same, so the gradient draws as one solid fill.
		LinearGradient lGradBkg = new LinearGradient(rect.left, 0, rect.right, 0, 0xffff4a9b, 0xffff4a9b, Shader.TileMode.CLAMP);

		if (lGradBkg != null) {
			pt.setAntiAlias(true);
			pt.setShader(lGradBkg);
			// Example: view width 100 gives rect left 1 and width 98, so the centre x is 1 + 49 -
			// 1 = 49.
			int iPosX = (int) rect.left + ((int) rect.width() >> 1)- 1;
			int iPosY = getHeight() / 2;
			// The radius is a fixed 28 px, not scaled by density.
			canvas.drawCircle(iPosX, iPosY, 28, pt);
		}
		// Clearing the shader lets the day number that follows draw in MonthColor instead of the
		// gradient.
		pt.setShader(null);
	}

	public void drawDayNumber(Canvas canvas) {
		pt.setAntiAlias(true);

		/* set SizeDate */
		pt.setTextSize(DensityUtil.dip2px(context, 15));

		// Horizontal centre of the rect minus half the measured text width.
		int iPosX = (int) rect.left + ((int) rect.width() >> 1)
				- ((int) pt.measureText(sDate) >> 1);
		// Centres the text block vertically, then moves up by the font's bottom metric to get the
		// baseline. Example: height 100, text height 40, bottom 8 gives 100 - 30 - 8 = 62.
		int iPosY = (int) (getHeight() - (getHeight()  - getTextHeight()) / 2 - pt.getFontMetrics().bottom);
		pt.setColor(MonthColor);
		canvas.drawText(sDate, iPosX, iPosY, pt);

		pt.setUnderlineText(false);
	}
	
	private int getTextHeight() {
		// ascent is negative, so negating it and adding descent gives the full text height.
		return (int) (-pt.ascent() + pt.descent());
	}

	

	public void setItemClick(OnItemClick itemClick){
		this.itemClick = itemClick;
	}
	
	public void doItemClick(){
		if(itemClick != null){
			itemClick.OnClick(this);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bResult = super.onKeyDown(keyCode, event);
		// super's result is returned unchanged, so firing the click does not change whether the
		// key counts as handled.
		if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
			doItemClick();
		}
		
		return bResult;
	}

	public interface OnItemClick {
		public void OnClick(DateWidgetDayCell item);
	}
	
	public static void startAlphaAnimIn(View view) {
		// Opacity goes from 0.5 to full over ANIM_ALPHA_DURATION milliseconds.
		AlphaAnimation anim = new AlphaAnimation(0.5f, 1);
		anim.setDuration(ANIM_ALPHA_DURATION);
		anim.startNow();
		view.startAnimation(anim);
	}
	
}
