/*
 * Drives the login screen against the local ApiServer. A wrong password must leave the screen open
 * with an error toast. The right password must finish the screen with RESULT_OK and leave the
 * application signed in as user 1.
 */
package com.solrotia.market.activity;

import android.app.Activity;
import android.widget.EditText;

import com.solrotia.market.R;
import com.solrotia.market.StandIn;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.util.Util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	@Rule
	public StandIn api = new StandIn();

	@Test
	public void wrongPasswordIsRefusedRightOneLogsIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_user_phone)).setText("13800138000");
		((EditText) login.findViewById(R.id.login_password)).setText("654321");
		login.findViewById(R.id.login_commit).performClick();
		StandIn.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused login must not finish the activity, because the same instance is reused for
		// the second attempt.
		assertFalse(login.isFinishing());

		((EditText) login.findViewById(R.id.login_password)).setText("123456");
		login.findViewById(R.id.login_commit).performClick();
		StandIn.waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		YingmeiApplication app = YingmeiApplication.getInstance();
		assertTrue(app.isLogin());
		assertEquals(1, app.getLoginUserId());
		assertEquals(app.getUserToken(), Util.getPreferenceString(app, "user_token"));
		assertEquals("", Util.getPreferenceString(app, "password"));
		// The server's token map must tie the token the app holds to user 1, which links the
		// client's token to the server's record.
		assertEquals(1L, (long) api.server.store.tokens.get(app.getUserToken()));
	}
}
