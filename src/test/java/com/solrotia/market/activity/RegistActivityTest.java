/*
 * Exercises registration by phone: asking for an SMS code, the refusals for a bad password, a
 * wrong code and a phone already registered, then a successful sign-up that logs the user in. It
 * also covers the gift screen after rotation and the toasts when the server is gone. The submit
 * helper fills the three fields, taps commit and, when a toast text is given, waits until that is
 * the latest toast; null leaves the wait to the caller.
 */
package com.solrotia.market.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solrotia.market.R;
import com.solrotia.market.StandIn;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.util.Util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {
	@Rule
	public StandIn api = new StandIn();

	/**
	 * Kept in a field so submit and the waitFor lambdas read the current instance, which the
	 * rotation test replaces.
	 */
	private RegistActivity regist;

	private void submit(String phone, String code, String pwd, String toast) throws Exception {
		((EditText) regist.findViewById(R.id.regist_user_phone)).setText(phone);
		((EditText) regist.findViewById(R.id.regist_auth_code)).setText(code);
		((EditText) regist.findViewById(R.id.regist_password)).setText(pwd);
		regist.findViewById(R.id.regist_commit).performClick();
		if (toast != null)
			StandIn.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void newPhoneRegistersWithIssuedCodeOthersAreRefused() throws Exception {
		regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		((EditText) regist.findViewById(R.id.regist_user_phone)).setText("13911112222");
		regist.findViewById(R.id.bt_get_auth_code).performClick();
		// The code button turns unclickable once the request succeeded, so by then the issued code
		// is in the store's sms_codes list.
		StandIn.waitFor(() -> !regist.findViewById(R.id.bt_get_auth_code).isClickable());
		JsonObject sms = api.server.store.find("sms_codes", "mobile", "13911112222");
		String code = sms.get("code").getAsString();
		// Any six digits that differ from the issued code.
		String wrong = code.equals("123456") ? "654321" : "123456";

		// Three refusals in a row: the app's own password format check, a wrong code, then a phone
		// the store already holds; none of them may close the screen.
		submit("13911112222", code, "12345", regist.getString(R.string.regist_toast_pwd_format_error));
		submit("13911112222", wrong, "secret1", "验证码错误");
		submit("13800138000", code, "secret1", "该手机号已注册");
		assertFalse(regist.isFinishing());

		// No toast to wait on, since success finishes the screen with RESULT_OK, stores the
		// password, logs the new user in and leaves the password preference empty.
		submit("13911112222", code, "secret1", null);
		StandIn.waitFor(regist::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(regist).getResultCode());
		JsonObject user = api.server.store.find("users", "username", "13911112222");
		assertEquals("secret1", user.get("password").getAsString());
		YingmeiApplication app = YingmeiApplication.getInstance();
		assertTrue(app.isLogin());
		assertEquals(user.get("user_id").getAsLong(), app.getLoginUserId());
		assertEquals("", Util.getPreferenceString(app, "password"));
	}

	@Test
	public void giftPictureClosedAfterRotationEndsRegistration() throws Exception {
		ActivityController<RegistActivity> controller = Robolectric.buildActivity(RegistActivity.class).setup();
		regist = controller.get();
		((EditText) regist.findViewById(R.id.regist_user_phone)).setText("13911112222");
		regist.findViewById(R.id.bt_get_auth_code).performClick();
		StandIn.waitFor(() -> !regist.findViewById(R.id.bt_get_auth_code).isClickable());
		((EditText) regist.findViewById(R.id.regist_invite)).setText("1");
		// An invite code makes a successful sign-up start the gift screen for a result instead of
		// finishing.
		submit("13911112222", api.server.store.find("sms_codes", "mobile", "13911112222").get("code").getAsString(), "secret1", null);
		StandIn.waitFor(() -> shadowOf(regist).peekNextStartedActivityForResult() != null);
		Intent gift = shadowOf(regist).getNextStartedActivityForResult().intent;

		// Rotation replaces the activity, so the result goes to the new instance; result code 300
		// from the gift screen must still end registration.
		regist = controller.recreate().get();
		shadowOf(regist).receiveResult(gift, 300, null);
		assertTrue(regist.isFinishing());
	}

	@Test
	public void unreachableServerIsReported() throws Exception {
		regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		// Stopping the server after setup makes both the code request and the submit fail; each
		// shows one toast, two in all, and the screen stays open.
		api.server.stop();
		((EditText) regist.findViewById(R.id.regist_user_phone)).setText("13911112222");
		regist.findViewById(R.id.bt_get_auth_code).performClick();
		StandIn.waitFor(() -> "网络不给力，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		submit("13911112222", "123456", "secret1", null);
		StandIn.waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertFalse(regist.isFinishing());
	}
}
