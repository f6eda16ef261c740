/*
 * Exercises PictureViewActivity as launched through launchForLibrary with three image URLs and
 * start index 1. It checks the position counter, swipes to the last image, double-taps to zoom,
 * and long-presses to save through the menu. Finally it taps the main-picture button to get the
 * current URL back as the result. Each step depends on the selection left by the one before, so
 * the steps must stay in this order.
 */
package com.solrotia.market.activity.pictureview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PictureViewActivityTest {
	@Rule
	public StandIn api = new StandIn();

	@Test
	public void showsSwipesZoomsSavesAndPicksMainPicture() throws Exception {
		// The image URLs use the server's host with its /app path removed.
		String host = api.server.url().replace("/app", "");
		List<String> urls = Arrays.asList(host + "/img/a.png", host + "/img/b.png", host + "/img/c.png");
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		PictureViewActivity.launchForLibrary(caller, urls, 1);
		// The intent that launchForLibrary started from the caller is reused to build the
		// activity, so the extras are exactly those the launcher sets.
		Intent intent = shadowOf(caller).getNextStartedActivity();
		PictureViewActivity activity = Robolectric.buildActivity(PictureViewActivity.class, intent).setup().visible().get();
		final PicGallery gallery = (PicGallery) activity.findViewById(R.id.pic_gallery);
		TextView number = (TextView) activity.findViewById(R.id.tv_imageno);
		StandIn.waitFor(() -> ((MyImageView) gallery.getSelectedView()).getDrawable() != null);
		// Index 1 of three shows as 2/3 because the counter is one-based.
		assertEquals("2/3", number.getText().toString());
		assertEquals(urls.get(1), gallery.getSelectedItem());

		// 左滑到第三张
		long s = SystemClock.uptimeMillis();
		// A leftward drag of 250 pixels: down at x=300, five moves of 50 pixels each 10 ms apart,
		// then up at x=50.
		gallery.dispatchTouchEvent(MotionEvent.obtain(s, s, MotionEvent.ACTION_DOWN, 300, 200, 0));
		for (int i = 1; i <= 5; i++)
			gallery.dispatchTouchEvent(MotionEvent.obtain(s, s + i * 10, MotionEvent.ACTION_MOVE, 300 - i * 50, 200, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(s, s + 60, MotionEvent.ACTION_UP, 50, 200, 0));
		// Gallery 的滑动每帧重投自己，时钟要一帧帧往前走
		for (int i = 0; i < 200 && !"3/3".equals(number.getText().toString()); i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals("3/3", number.getText().toString());
		assertEquals(urls.get(2), gallery.getSelectedItem());

		// 双击放大
		MyImageView image = (MyImageView) gallery.getSelectedView();
		long t = SystemClock.uptimeMillis();
		// Two taps at the same point 150 ms apart; the second down completes the double tap, after
		// which the scale must equal the image's max zoom.
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 100, 100, 0));
		assertEquals(image.getMaxZoom(), image.getScale(), 0.01f);

		// 长按保存到相册
		StandIn.waitFor(() -> image.getDrawable() != null);
		// The long-click listener is called directly with position and id 2, the third image that
		// is currently shown.
		gallery.getOnItemLongClickListener().onItemLongClick(gallery, image, 2, 2);
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(R.id.pic_save).performClick();
		assertEquals("图片已保存到你的相册！", ShadowToast.getTextOfLatestToast());
		// The save is checked through the shadow content resolver: its first insert targets the
		// external images collection.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());

		// 设为主图返回当前图片地址
		activity.findViewById(R.id.bt_setmainpic).performClick();
		// The result carries the selected third URL under pictureUrl, and the activity finishes
		// itself.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(urls.get(2), shadowOf(activity).getResultIntent().getStringExtra("pictureUrl"));
		assertTrue(activity.isFinishing());
	}
}
