/*
 * Shows a full-width popup panel, inflated from widget_popwindows, with a half-transparent black
 * background and a custom animation style. The caller passes one click listener. It is attached to
 * both the panel's button and its enclosing LinearLayout, so the caller must tell the two apart by
 * the clicked view's id. The popup is focusable.
 */
package com.solrotia.market.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.solrotia.market.R;

public class CustomPopupWindos extends PopupWindow {
	private Button btn_cancel;
	private View mMenuView;

	public CustomPopupWindos(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.widget_popwindows, null);
		ll_buy_immediately=(LinearLayout) mMenuView.findViewById(R.id.ll_buy_immediately);
		productdetail_buy_immediately=(Button) mMenuView.findViewById(R.id.productdetail_buy_immediately);
		
		// 设置按钮监听
		productdetail_buy_immediately.setOnClickListener(itemsOnClick);
		// The wrapper layout and the button share this listener, so a tap on either one reaches
		// the same handler.
		ll_buy_immediately.setOnClickListener(itemsOnClick);
		
		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.widget_popwindow_style);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}
	/*弹窗上的按钮*/
	private Button productdetail_buy_immediately;
	private LinearLayout ll_buy_immediately;

}
