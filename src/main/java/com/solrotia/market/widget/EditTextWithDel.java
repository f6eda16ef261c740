/*
 * An EditText that shows a clear icon in its right compound-drawable slot only while it is focused
 * and not empty. Both the text watcher and the focus callback recompute that state. A touch
 * release over the icon clears the text, and the watcher then hides the icon.
 */
package com.solrotia.market.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.solrotia.market.R;

/**
 * 右侧带清除图标的输入框：有文字且获得焦点时显示，点图标清空
 */
public class EditTextWithDel extends EditText {
	private Drawable mDelDrawable;

	public EditTextWithDel(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDelDrawable = getResources().getDrawable(R.drawable.edit_del_icon);
		// Bounds are needed because setCompoundDrawables draws with the drawable's own bounds
		// rather than its intrinsic size.
		mDelDrawable.setBounds(0, 0, mDelDrawable.getIntrinsicWidth(), mDelDrawable.getIntrinsicHeight());
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				setDelVisible(hasFocus() && s.length() > 0);
			}
		});
		setDelVisible(false);
	}

	private void setDelVisible(boolean visible) {
		// The left, top and bottom drawables are passed back unchanged, so only the right slot
		// changes.
		Drawable[] d = getCompoundDrawables();
		setCompoundDrawables(d[0], d[1], visible ? mDelDrawable : null, d[3]);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// The guard skips the update while mDelDrawable is still unset.
		if (mDelDrawable != null) {
			setDelVisible(focused && length() > 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The icon counts as hit when x lies within its intrinsic width left of the right padding;
		// e.g. width 600, padding 20 and a 40 px icon clear on x > 540. The event still reaches
		// super for normal cursor handling.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getPaddingRight() - mDelDrawable.getIntrinsicWidth()) {
			setText("");
		}
		return super.onTouchEvent(event);
	}
}
