/*
 * Checks that the app records its startup and eventually posts that record to the server's
 * analytics list.
 */
package com.solrotia.market.dataanalysis;

import com.google.gson.JsonElement;
import com.solrotia.market.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataAnalysisTest {
	@Rule
	public StandIn api = new StandIn();

	@Test
	public void startupRecordIsPostedToAnalyticsHost() throws Exception {
		// the app's start records "startup"; the queue is posted every two minutes
		StandIn.waitFor(() -> {
			// Each poll advances the main looper 121 seconds, past the two-minute posting
			// interval, then scans the analytics records for a startup action.
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(121));
			for (JsonElement r : api.server.store.list("analytics"))
				if (r.getAsJsonObject().get("action").getAsString().equals("startup"))
					return true;
			return false;
		});
	}
}
