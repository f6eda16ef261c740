package com.solrotia.market.activity;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.solrotia.market.R;
import com.solrotia.market.StandIn;
import com.solrotia.market.model.TicketBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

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
		assertEquals(3, useable.getCount());
		assertEquals(99f, ((TicketBean) useable.getItemAtPosition(1)).getMini_price(), 0f);

		((ViewPager) ticket.findViewById(R.id.pager)).setCurrentItem(1);
		ListView history = ticket.findViewById(R.id.layout_listview_history);
		StandIn.waitFor(() -> history.getCount() > 0);
		assertEquals(2, history.getCount());
		assertEquals(104, ((TicketBean) history.getItemAtPosition(0)).getId());
	}
}
