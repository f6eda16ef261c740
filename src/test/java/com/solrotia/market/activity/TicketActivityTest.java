/*
 * Checks the coupon screen for user 1: a ViewPager whose first page lists usable coupons and
 * second page used ones, each filled by its own request. The tests cover both lists, switching
 * pages after the activity is recreated, and logging in again when the stored token is refused.
 */
package com.solrotia.market.activity;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.solrotia.market.R;
import com.solrotia.market.StandIn;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.model.TicketBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TicketActivityTest {
	@Rule
	public StandIn api = new StandIn();

	@Test
	public void listsUsableAndUsedCoupons() throws Exception {
		api.login(1);
		TicketActivity ticket = Robolectric.buildActivity(TicketActivity.class).setup().get();
		ListView useable = ticket.findViewById(R.id.layout_listview_useable);
		StandIn.waitFor(() -> useable.getCount() > 0);
		// Three usable coupons; position 1 needs a minimum spend of 99.
		assertEquals(3, useable.getCount());
		assertEquals(99f, ((TicketBean) useable.getItemAtPosition(1)).getMini_price(), 0f);

		((ViewPager) ticket.findViewById(R.id.pager)).setCurrentItem(1);
		ListView history = ticket.findViewById(R.id.layout_listview_history);
		StandIn.waitFor(() -> history.getCount() > 0);
		assertEquals(2, history.getCount());
		// Two used coupons, the first with id 104.
		assertEquals(104, ((TicketBean) history.getItemAtPosition(0)).getId());
	}

	@Test
	public void switchingTabsAfterRecreationListsTheUsedCoupons() throws Exception {
		api.login(1);
		// Recreating before the looper runs makes the new instance build the pages; switching must
		// still load the used list.
		TicketActivity ticket = Robolectric.buildActivity(TicketActivity.class).setup().recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		((ViewPager) ticket.findViewById(R.id.pager)).setCurrentItem(1);
		ListView history = ticket.findViewById(R.id.layout_listview_history);
		StandIn.waitFor(() -> history.getCount() > 0);
		assertEquals(2, history.getCount());
	}

	@Test
	public void signingInAgainListsTheUsableCoupons() throws Exception {
		api.login(1);
		// The token is replaced with "expired", so the server refuses it and the screen starts the
		// login screen for a result.
		YingmeiApplication.getInstance().setUserToken("expired");
		TicketActivity ticket = Robolectric.buildActivity(TicketActivity.class).setup().get();
		StandIn.waitFor(() -> shadowOf(ticket).peekNextStartedActivityForResult() != null);
		// Logging in again before RESULT_OK is delivered lets the reload use a valid token.
		api.login(1);
		shadowOf(ticket).receiveResult(shadowOf(ticket).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		ListView useable = ticket.findViewById(R.id.layout_listview_useable);
		StandIn.waitFor(() -> useable.getCount() > 0);
		assertEquals(3, useable.getCount());
	}
}
