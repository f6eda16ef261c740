/*
 * A JUnit rule that starts an ApiServer before each test, stops it afterwards, and points the
 * app's request URLs at it through system properties. Its helpers pump the Robolectric main looper
 * until a condition holds. They also sign a user in without the login screen and make exactly one
 * load-more pull fail before it succeeds.
 */
package com.solrotia.market;

import android.os.Looper;

import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.stub.ApiServer;
import com.solrotia.market.util.Util;
import com.solrotia.market.widget.grid.pulllistview.LaMaViewFooter;

import org.junit.rules.ExternalResource;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the API stand-in on a free port and points the app's api.url and analysis.url settings at it. */
public class StandIn extends ExternalResource {
	public ApiServer server;

	@Override
	protected void before() throws Exception {
		// Port 0 lets the system choose a free port; server.url() then reports the port that was
		// chosen.
		server = ApiServer.start(0);
		System.setProperty("api.url", server.url());
		System.setProperty("analysis.url", server.store.host + "/tj/");
	}

	@Override
	protected void after() {
		// The properties are cleared so that a later test does not inherit this server's address.
		System.clearProperty("api.url");
		System.clearProperty("analysis.url");
		server.stop();
	}

	/** Runs the main looper until the condition holds (replies come on real threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// There are at most 100 rounds of 50 ms of virtual idle time plus 50 ms of real sleep, so
		// at least 5 s of wall time. A final check then fails with "timed out".
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call())
				return;
			Thread.sleep(50);
		}
		assertTrue("timed out", condition.call());
	}

	/** Taps the load-more footer once with the network down, then once with it back. */
	public void loadMoreOffline(LaMaViewFooter footer) throws Exception {
		// This pull must fail. Waiting until the footer leaves STATE_LOADING ensures the failure
		// was handled before the working URL is restored.
		System.setProperty("api.url", "http://127.0.0.1:1/app");
		footer.performClick();
		waitFor(() -> footer.getState() != LaMaViewFooter.STATE_LOADING);
		System.setProperty("api.url", server.url());
		// The second pull is not awaited; callers wait for the list size they expect.
		footer.performClick();
	}

	/** Signs the seeded user in as the login screen would: a token from the stand-in, kept in preferences. */
	public void login(long userId) {
		YingmeiApplication app = YingmeiApplication.getInstance();
		String token = server.store.login(userId);
		// The same values go into preferences and into the running application object, so code
		// that reads either one sees a signed-in user.
		Util.putPreferenceLong(app, "user_id", userId);
		Util.putPreferenceString(app, "user_token", token);
		Util.putPreferenceString(app, "user_name", server.store.user(userId).get("nickname").getAsString());
		app.setUserId(userId);
		app.setUserToken(token);
		app.setLogin(true);
	}
}
