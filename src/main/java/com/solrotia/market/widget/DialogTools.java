/*
 * Holds at most one app-wide waiting dialog in a static field. showWaittingDialog dismisses any
 * current one, then shows a new non-cancelable dialog whose image spins continuously. Three
 * seconds later a daemon timer makes the dialog in the static field cancelable.
 * closeWaittingDialog dismisses the dialog and clears the field. Both methods print and swallow
 * any exception instead of passing it to the caller.
 */
package com.solrotia.market.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.solrotia.market.R;

import java.util.Timer;
import java.util.TimerTask;

public class DialogTools {
	private static ProgressDialog mWaittingDialog;

	public static void showWaittingDialog(final Context context){
		try{
			// Replacing an open dialog dismisses it first, so two never stay on screen together.
			if(mWaittingDialog != null){
				mWaittingDialog.dismiss();
				mWaittingDialog = null;
			}
			
			mWaittingDialog = new ProgressDialog(context, R.style.waitting_dialog);
			mWaittingDialog.setCancelable(false);
			LayoutInflater inflater = mWaittingDialog.getLayoutInflater();  
			View mView = inflater.inflate(R.layout.layout_waitting_dialog, null);  
			Animation rotateAnimation = new RotateAnimation(0, 360, 
					RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			LinearInterpolator lir = new LinearInterpolator();
			rotateAnimation.setInterpolator(lir);
			// One full turn about the image's centre every 1000 ms, repeated without end.
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			rotateAnimation.setDuration(1000);
			((ImageView)mView.findViewById(R.id.loadingImageView)).setAnimation(rotateAnimation);
			((ImageView)mView.findViewById(R.id.loadingImageView)).startAnimation(rotateAnimation);
			mWaittingDialog.show();
			// The content is set after show. ProgressDialog installs its own layout while it is
			// created during the first show, so a view set before that would be replaced.
			mWaittingDialog.setContentView(mView);
			// 3秒后允许取消加载窗口
			TimerTask task = new TimerTask(){

				@Override
				public void run() {
					// Reads the static field when the timer fires, not the dialog created with it.
					// Example: show at 0 s and again at 2 s, and the first timer at 3 s makes the
					// second dialog cancelable after 1 s.
					if( mWaittingDialog != null ){
						mWaittingDialog.setCancelable(true);
					}					
				}
			};
			// A daemon Timer thread, so the pending task does not keep the process alive.
			Timer timer = new Timer(true);
			timer.schedule(task,3000);
		}catch(Exception e){
			e.printStackTrace();
		}

	}
	/**
	 * 关掉加载窗口
	 * */
	public static void closeWaittingDialog(){
		try{
			
			if(mWaittingDialog != null){
				mWaittingDialog.dismiss();
			}
			// Cleared even when no dialog was open, so later calls see no dialog.
			mWaittingDialog = null;
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
