/*
 * A dialog that plays a frame animation in its image while it is showing. show starts the
 * animation before the window appears, and dismiss and cancel stop it and then close, but only
 * while the dialog's window is still attached.
 */
package com.solrotia.market.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.solrotia.market.R;

/**
 * 带加载动画的dialog
 */
public class LoadingDialog extends Dialog {

    private ImageView iv_loading;
    private Activity context;
    private AnimationDrawable loadingDrawable;

    public LoadingDialog(Context context) {
	super(context, R.style.LoadingDialogStyle);
	// The cast requires an Activity; any other Context throws ClassCastException here.
	this.context = (Activity) context;
	// 放置窗口布局视图
	View view = View.inflate(context, R.layout.layout_dialog, null);
	setContentView(view);
	iv_loading = (ImageView) view.findViewById(R.id.iv_loading);
	
    }

    @Override
    public void show() {
	showLoadingAnimation();
	super.show();
    }

    private void showLoadingAnimation() {
	// The background is set again on each show, so every display starts from a freshly started
	// animation.
	iv_loading.setBackgroundResource(R.anim.data_loading);
	loadingDrawable = (AnimationDrawable) iv_loading.getBackground();
	loadingDrawable.start();
    }

    @Override
    public void dismiss() {
	// Does nothing while not showing or once its window is gone with the destroyed activity's, so
	// a removed window is never touched.
	if (context != null && isShowing() && getWindow().getDecorView().getParent() != null) {
	    cleanDrawable();
	    super.dismiss();
	}
    }

    @Override
    public void cancel() {
	// Uses the same guard as dismiss, so cancelling after the activity's window is gone does
	// nothing.
	if (context != null && isShowing() && getWindow().getDecorView().getParent() != null) {
	    cleanDrawable();
	    super.cancel();
	}
    }

    public void cleanDrawable() {
	// The reference is cleared only when the animation was running; a stopped drawable keeps its
	// reference until the next show replaces it.
	if (loadingDrawable != null && loadingDrawable.isRunning()) {
	    loadingDrawable.stop();
	    loadingDrawable = null;
	}
    }
}
