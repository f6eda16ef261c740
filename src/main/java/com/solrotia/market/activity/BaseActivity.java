/*
 * Base for the app's activities. onCreate fills the shared fields that subclasses and their
 * handlers rely on: context, loading dialog, application, image loader and screen size in pixels.
 * After super.onCreate, injectViews applies the annotation-driven layout and view binding.
 */
package com.solrotia.market.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.widget.LoadingDialog;
import com.solrotia.market.widget.WidgetHttpLoadView;
import com.viewpagerindicator.annotation_ioc.ContentView;
import com.viewpagerindicator.annotation_ioc.LaMaObject;

import java.lang.reflect.Field;

/**
 * 所有页面的基类：加载框、应用、图片加载器和屏幕尺寸；
 * 类上有 @ContentView 时设置布局，字段上有 @LaMaObject 时绑定对应的 View。
 */
public class BaseActivity extends FragmentActivity {
	protected Context mContext;
	public Dialog dialog;
	public YingmeiApplication mApplication;
	public ImageLoader imageLoader;
	public int width;
	public int hight;
	protected WidgetHttpLoadView httpView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 字段先于 super.onCreate 设好：恢复的 Fragment 在其中就会用到
		mContext = this;
		mApplication = YingmeiApplication.getInstance();
		imageLoader = ImageLoader.getInstance();
		dialog = new LoadingDialog(this);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		width = dm.widthPixels;
		hight = dm.heightPixels;
		super.onCreate(savedInstanceState);
		injectViews();
	}

	private void injectViews() {
		ContentView contentView = getClass().getAnnotation(ContentView.class);
		if (contentView == null)
			return;
		setContentView(contentView.value());
		// getDeclaredFields covers only fields declared in the runtime class itself, so
		// @LaMaObject fields inherited from an intermediate superclass are not bound. An id absent
		// from the layout sets the field to null.
		for (Field field : getClass().getDeclaredFields()) {
			LaMaObject object = field.getAnnotation(LaMaObject.class);
			if (object != null) {
				try {
					field.setAccessible(true);
					field.set(this, findViewById(object.value()));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
