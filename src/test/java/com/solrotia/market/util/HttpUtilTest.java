/*
 * Checks two reactions of the app's HTTP layer. Opening the wallet screen with a stale token must
 * sign the user out and start the login screen for a result. A post sent after api.server is
 * stopped must reach its handler as a message with what -1. Each test polls with StandIn.waitFor
 * until the asynchronous outcome appears.
 */
package com.solrotia.market.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solrotia.market.StandIn;
import com.solrotia.market.activity.LoginActivity;
import com.solrotia.market.activity.WalletActivity;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.request.StartInfoRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
	@Rule
	public StandIn api = new StandIn();

	@Test
	public void staleLoginLogsOutAndAsksForLogin() throws Exception {
		api.login(1);
		// Sets "expired" in the application object and in the "user_token" preference alike, so
		// the wallet screen's requests send that value whichever of the two the app reads.
		YingmeiApplication.getInstance().setUserToken("expired");
		Util.putPreferenceString(YingmeiApplication.getInstance(), "user_token", "expired");
		WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(wallet);
		// Peeking leaves the recorded start queued, so polling does not consume the intent that
		// getNextStartedActivityForResult reads below.
		StandIn.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);

		ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(10001, login.requestCode);
		assertFalse(YingmeiApplication.getInstance().isLogin());
	}

	@Test
	public void unreachableApiReportsFailure() throws Exception {
		api.server.stop();
		// A one-element array lets the anonymous handler store the message code where the lambda
		// and the assert can read it; 0 means nothing has arrived yet.
		final int[] what = { 0 };
		StartInfoRequest request = new StartInfoRequest();
		HttpUtil.doPost(RuntimeEnvironment.getApplication(), request.getTextParams(RuntimeEnvironment.getApplication()),
				new HttpHandler(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						what[0] = msg.what;
					}
				}, request));
		StandIn.waitFor(() -> what[0] != 0);
		assertEquals(-1, what[0]);
	}
}
