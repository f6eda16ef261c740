/*
 * Reports the soft keyboard state to a single listener by comparing each new size with the
 * previous one. Only height changes at an unchanged width count. The first layout, where the old
 * height is 0, is skipped.
 */
package com.solrotia.market.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 监听软键盘显示/隐藏的RelativeLayout（靠布局高度的变化判断）
 */
public class KeyboardListenRelativeLayouts extends RelativeLayout {
	public static final int KEYBOARD_STATE_HIDE = -2;
	public static final int KEYBOARD_STATE_SHOW = -3;

	private IOnKeyboardStateChangedListener onKeyboardStateChangedListener;

	public interface IOnKeyboardStateChangedListener {
		void onKeyboardStateChanged(int state);
	}

	public KeyboardListenRelativeLayouts(Context context) {
		super(context);
	}

	public KeyboardListenRelativeLayouts(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener listener) {
		onKeyboardStateChangedListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 高度变小超过100px认为键盘弹出，变回来认为键盘收起
		if (onKeyboardStateChangedListener != null && oldh != 0 && oldw == w) {
			if (oldh - h > 100) {
				onKeyboardStateChangedListener.onKeyboardStateChanged(KEYBOARD_STATE_SHOW);
			} else if (h - oldh > 100) {
				onKeyboardStateChangedListener.onKeyboardStateChanged(KEYBOARD_STATE_HIDE);
			}
		}
	}
}
