/*
 * Exercises the baby profile screen. The first test enters a name, a sex, two birthdays through
 * wheel pickers and a city through the address chooser, saves, and checks that a new launch
 * reloads the profile. The second test checks that failures are reported while the server is down.
 * drag imitates a finger on a wheel. The chooser's result is handed back by hand because each
 * activity is built on its own.
 */
package com.solrotia.market.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.solrotia.market.R;
import com.solrotia.market.StandIn;
import com.solrotia.market.city.AddressChoose;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyBabyActivityTest {
	@Rule
	public StandIn api = new StandIn();

	@Test
	public void savedProfileIsShownOnTheNextLaunch() throws Exception {
		api.login(1);
		MyBabyActivity baby = Robolectric.buildActivity(MyBabyActivity.class).setup().get();
		// The test waits for the initial load to end before touching any input.
		StandIn.waitFor(() -> !baby.dialog.isShowing());
		baby.findViewById(R.id.tv_activity_mybabay_right).performClick();
		// Saving with an empty name must be refused with a toast.
		baby.findViewById(R.id.bt_activity_mybaby_save).performClick();
		assertEquals("请输入宝宝小名", ShadowToast.getTextOfLatestToast());

		((EditText) baby.findViewById(R.id.et_baby_name)).setText("豆豆");
		baby.findViewById(R.id.rb_baby_sex_v).performClick();
		baby.findViewById(R.id.tv_baby_birthday).performClick();
		// Dragging down one item moves the year wheel to the previous year. The mother's wheel
		// moves back 30 years; both results are checked below against the current year.
		drag(baby.findViewById(R.id.wv_baby_year), 1);
		baby.findViewById(R.id.tv_mum_birthday).performClick();
		drag(baby.findViewById(R.id.wv_mum_year), 30);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		String babyBirthday = ((TextView) baby.findViewById(R.id.tv_baby_birthday)).getText().toString();
		String mumBirthday = ((TextView) baby.findViewById(R.id.tv_mum_birthday)).getText().toString();
		assertTrue(babyBirthday, babyBirthday.startsWith((year - 1) + "-"));
		assertTrue(mumBirthday, mumBirthday.startsWith((year - 30) + "-"));

		baby.findViewById(R.id.tv_baby_city).performClick();
		Intent choose = shadowOf(baby).getNextStartedActivityForResult().intent;
		Activity city = Robolectric.buildActivity(AddressChoose.class, choose).setup().get();
		ListView list = (ListView) city.findViewById(R.id.address_choose_list);
		// Each tap replaces the rows with the next level, so the outer loop rescans the new list
		// for the next name; break stops the scan once the matching row is tapped.
		for (String name : new String[] {"广东省", "深圳市", "南山区"})
			for (int i = 0; i < list.getCount(); i++)
				if (name.equals(list.getItemAtPosition(i))) {
					list.performItemClick(null, i, i);
					break;
				}
		// 88 is the result code the chooser sets once a district is picked; the test passes that
		// result and its intent to the profile screen.
		assertEquals(88, shadowOf(city).getResultCode());
		shadowOf(baby).receiveResult(choose, 88, shadowOf(city).getResultIntent());
		baby.findViewById(R.id.bt_activity_mybaby_save).performClick();
		// The save is complete once the server store holds a babies record for user 1.
		StandIn.waitFor(() -> api.server.store.find("babies", "user_id", 1) != null);

		// A fresh activity must load the saved profile from the server and show the city as the
		// three names joined.
		MyBabyActivity again = Robolectric.buildActivity(MyBabyActivity.class).setup().get();
		StandIn.waitFor(() -> "豆豆".equals(((EditText) again.findViewById(R.id.et_baby_name)).getText().toString()));
		assertTrue(again.findViewById(R.id.rb_baby_sex_v).isSelected());
		assertEquals(babyBirthday, ((TextView) again.findViewById(R.id.tv_baby_birthday)).getText().toString());
		assertEquals(mumBirthday, ((TextView) again.findViewById(R.id.tv_mum_birthday)).getText().toString());
		assertEquals("广东省深圳市南山区", ((TextView) again.findViewById(R.id.tv_baby_city)).getText().toString());
	}

	@Test
	public void failedLoadAndSaveAreReported() throws Exception {
		api.login(1);
		// A profile is written straight into the store so that the first load succeeds before the
		// server is stopped.
		api.server.store.list("babies").add(JsonParser.parseString("{user_id:1,baby_name:'豆豆',baby_sex:2,"
				+ "baby_birthday_at:'2020-05-01',mother_birthday_at:'1990-03-02',address:'440305'}"));
		MyBabyActivity baby = Robolectric.buildActivity(MyBabyActivity.class).setup().get();
		StandIn.waitFor(() -> "豆豆".equals(((EditText) baby.findViewById(R.id.et_baby_name)).getText().toString()));
		baby.findViewById(R.id.tv_activity_mybabay_right).performClick();
		api.server.stop();
		baby.findViewById(R.id.bt_activity_mybaby_save).performClick();
		// Fields are disabled as soon as save starts, before the failing request returns. After
		// the failure toast, the save button must be visible and the field enabled again.
		assertFalse(baby.findViewById(R.id.et_baby_name).isEnabled());
		StandIn.waitFor(() -> "网络不给力，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, baby.findViewById(R.id.bt_activity_mybaby_save).getVisibility());
		assertTrue(baby.findViewById(R.id.et_baby_name).isEnabled());

		// A load with the server down must show a second toast; the first toast in this test was
		// the save failure.
		Robolectric.buildActivity(MyBabyActivity.class).setup();
		StandIn.waitFor(() -> ShadowToast.shownToastCount() == 2);
	}

	/** Drags a wheel down by the given number of items (to earlier values), as a finger would. */
	private static void drag(View wheel, int items) {
		// Idling first lets layout run, so the wheel has a real height.
		shadowOf(Looper.getMainLooper()).idle();
		// One item is taken as a third of the wheel height. Example: a 300 px wheel dragged 30
		// items gives a step of 100, a move event at y 1510 and an up event at y 3010.
		float step = wheel.getHeight() / 3f;
		// All three events share down time t; event times 50 ms apart give the gesture a speed.
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 10 + step * items / 2, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10 + step * items, 0));
	}
}
