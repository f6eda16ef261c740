/*
 * Shows a dialog in the LoadingDialogStyle theme that plays the frame animation star_animation on
 * an ImageView. show starts the animation before showing the window. dismiss and cancel stop it
 * first, and do nothing when the dialog is not showing or its window is no longer attached.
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
 * 星 Dialog
 */
public class StarAnimation extends Dialog {
	private ImageView iv_star;
	private Activity context;
	private AnimationDrawable starDrawable;

	public StarAnimation(Context context) {
		super(context, R.style.LoadingDialogStyle);
		// The constructor casts the context to Activity, so passing any other Context throws
		// ClassCastException.
		this.context = (Activity) context;
		View contentView = View.inflate(context,
				R.layout.layout_star_animation, null);
		setContentView(contentView);
		iv_star = (ImageView) contentView.findViewById(R.id.iv_star);
	}

	@Override
	public void show() {
		this.showLoadingAnimation();
		super.show();
	}

	private void showLoadingAnimation() {
		// The animation is set as the image's background, then read back as an AnimationDrawable
		// so it can be started and stopped.
		iv_star.setBackgroundResource(R.anim.star_animation);
		starDrawable = (AnimationDrawable) iv_star.getBackground();
		starDrawable.start();
	}

	@Override
	public void dismiss() {
		// Does nothing when the dialog is not showing or its window is gone with the destroyed
		// Activity's.
		if (context == null || !isShowing() || getWindow().getDecorView().getParent() == null)
			return;
		cleanDrawable();
		super.dismiss();
	}

	@Override
	public void cancel() {
		// Uses the same guard as dismiss. A call on a hidden or detached dialog is ignored, and
		// the animation is left as it is.
		if (context == null || !isShowing() || getWindow().getDecorView().getParent() == null)
			return;
		cleanDrawable();
		super.cancel();
	}

	public void cleanDrawable() {
		// The reference is cleared only when the animation was running. A stopped drawable stays
		// referenced until the next show replaces it.
		if (starDrawable != null && starDrawable.isRunning()) {
			starDrawable.stop();
			starDrawable = null;
		}
	}
}
