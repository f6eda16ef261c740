/*
 * Draws a vertical number wheel and turns finger drags into selection changes. currentItem is an
 * index from 0 to max-min whose value is min+currentItem. offset holds the live drag distance that
 * onDraw uses to shift rows; on release it is converted to whole steps and reset. Change listeners
 * fire only from setCurrentItem, and scroll listeners fire at touch down and release.
 */
package com.solrotia.market.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solrotia.market.widget.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字滚轮：显示 min 到 max，上下拖动选择，松手时停在最近的一项
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 3;

	private int min, max;
	private int currentItem;
	private String label = "";
	private int itemHeight;
	private float downY, offset;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// Row height is 36 dp, and onMeasure always makes the view three rows tall.
		itemHeight = (int) (36 * density);
		paint.setTextSize(16 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** 可选的数值范围，当前项超出时落到最后一项 */
	public void setRange(int min, int max) {
		this.min = min;
		this.max = max;
		// Only shrinking the range moves the item; otherwise the index is kept, so its value
		// shifts with min.
		if (currentItem > max - min) {
			setCurrentItem(max - min);
		}
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 当前项的数值 */
	public int getCurrentValue() {
		return min + currentItem;
	}

	public void setCurrentItem(int index) {
		// Clamped to 0..max-min; listeners fire only when the index actually changes.
		index = Math.max(0, Math.min(index, max - min));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), itemHeight * VISIBLE_ITEMS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int center = getHeight() / 2;
		paint.setColor(Color.parseColor("#FDE6EC"));
		canvas.drawRect(0, center - itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
		// Counts the whole rows already passed by the drag: offset -80 with 54 px rows gives shift
		// -1, so the centre row shows the next item, drawn 26 px above centre.
		int shift = Math.round(offset / itemHeight);
		for (int i = -VISIBLE_ITEMS; i <= VISIBLE_ITEMS; i++) {
			int index = currentItem - shift + i;
			if (index < 0 || index > max - min) {
				continue;
			}
			float y = center + (i * itemHeight) + (offset - shift * itemHeight);
			paint.setColor(i == 0 ? Color.parseColor("#FF4F7B") : Color.parseColor("#999999"));
			// Subtracting half of descent+ascent centres the text vertically on y.
			canvas.drawText((min + index) + label, getWidth() / 2, y - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 滚轮在 ScrollView 里时不让父布局抢走拖动
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			downY = event.getY();
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			offset = event.getY() - downY;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 向上拖动选后面的数
			offset = event.getY() - downY;
			// Dragging up 80 px with 54 px rows gives round(1.48) = 1 step forward.
			int steps = Math.round(-offset / itemHeight);
			offset = 0;
			setCurrentItem(currentItem + steps);
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
			break;
		default:
			break;
		}
		// Consuming every event keeps MOVE and UP coming to this view.
		return true;
	}
}
