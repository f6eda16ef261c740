/*
 * Starts the app the way a launcher does, finding the launch activity through the package manager
 * instead of naming it, then waits until it starts the next screen. It checks that startup info
 * was fetched and saved to preferences, that the next screen is NewMainActivity, and that swiping
 * the main pager onto the cart page opens a web page for the cart while the pager stays on the
 * last tab.
 */
package com.solrotia.market.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.solrotia.market.StandIn;
import com.solrotia.market.util.Util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	@Rule
	public StandIn api = new StandIn();

	@Test
	public void startsFromLauncherIntoMainScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		final Intent[] next = new Intent[1];
		// The assignment inside the lambda keeps the intent, because getNextStartedActivity takes
		// it off the queue.
		StandIn.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);

		assertTrue(api.server.store.calls.contains("startup_info_get"));
		assertEquals("400-800-1234", Util.getPreferenceString(app, "service_phone"));
		// The cache secret saved from the startup reply must be 32 characters long.
		assertEquals(32, Util.getPreferenceString(app, "app_cache_secret").length());
		assertEquals(NewMainActivity.class.getName(), next[0].getComponent().getClassName());
		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, next[0]).setup().get();
		// mTabPager is static, so it reaches the pager of the activity just built.
		NewMainActivity.mTabPager.setCurrentItem(4);
		assertEquals(4, NewMainActivity.mTabPager.getCurrentItem());
		// a swipe onto the cart page opens the cart and stays on 我的
		NewMainActivity.mTabPager.setCurrentItem(3, true);
		// Moving to page 3 must be turned back to page 4, with the cart URL passed on in the
		// started intent.
		assertEquals(4, NewMainActivity.mTabPager.getCurrentItem());
		assertEquals("https://h5.m.taobao.com/mlapp/cart.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
	}
}
