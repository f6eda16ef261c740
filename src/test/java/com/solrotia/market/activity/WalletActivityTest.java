/*
 * Checks the wallet screens against the server store's seeded data for a signed-in user. The first
 * test reads the balance on WalletActivity and follows its detail link into WalletDetailActivity.
 * It then pages the history twenty rows at a time and finally signs in a second user with no
 * transactions to reach the empty layout. The second test makes a reload fail on a replaced token
 * and answers the login request that follows. It then checks that the shown rows are cleared
 * before the fresh first page arrives.
 */
package com.solrotia.market.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrotia.market.R;
import com.solrotia.market.StandIn;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.model.TradeBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
	@Rule
	public StandIn api = new StandIn();

	@Test
	public void showsBalanceAndPagesHistory() throws Exception {
		api.login(1);
		WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
		TextView alive = wallet.findViewById(R.id.wallet_alive);
		StandIn.waitFor(() -> alive.length() > 0);
		// 22 seeded transactions add up to 9.8
		assertEquals("9.8", alive.getText().toString());
		assertEquals(View.VISIBLE, wallet.findViewById(R.id.wallet_bind_layout).getVisibility());

		wallet.findViewById(R.id.wallet_detail_layout).performClick();
		WalletDetailActivity detail = Robolectric
				.buildActivity(WalletDetailActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
		ListView list = detail.findViewById(R.id.walletdetail_listview);
		StandIn.waitFor(() -> list.getCount() > 1);
		// One page of 20 transactions plus the footer row that is clicked below; the newest
		// transaction, id 22, comes first.
		assertEquals(20 + 1, list.getCount());
		assertEquals(22, ((TradeBean) list.getItemAtPosition(0)).getId());
		assertEquals(9.8f, ((TradeBean) list.getItemAtPosition(0)).getRemain(), 0.001f);
		detail.findViewById(R.id.custom_listview_footer_text).performClick();
		// The second page adds the remaining 2 of 22, so the oldest transaction, id 1, lands at
		// position 21, just before the footer.
		StandIn.waitFor(() -> list.getCount() == 22 + 1);
		assertEquals(1, ((TradeBean) list.getItemAtPosition(21)).getId());

		// a user with no transactions sees the empty state
		JsonObject other = new JsonObject();
		other.addProperty("user_id", 2);
		other.addProperty("nickname", "小新");
		// User 2 is added to the store's users list before signing in as that user, and no
		// transactions are seeded for it.
		api.server.store.list("users").add(other);
		api.login(2);
		WalletDetailActivity empty = Robolectric.buildActivity(WalletDetailActivity.class).setup().get();
		// The empty check waits for the loading dialog to close, because there are no rows whose
		// arrival could be waited on.
		StandIn.waitFor(() -> !empty.dialog.isShowing());
		assertEquals(View.VISIBLE, empty.findViewById(R.id.layout_empty).getVisibility());
	}

	@Test
	public void aReloadAfterSigningInAgainEmptiesTheShownRowsAtOnce() throws Exception {
		api.login(1);
		WalletDetailActivity detail = Robolectric.buildActivity(WalletDetailActivity.class).setup().get();
		ListView list = detail.findViewById(R.id.walletdetail_listview);
		StandIn.waitFor(() -> list.getCount() > 1);
		// With the token replaced, the next page request does not load rows; instead the activity
		// starts another activity for result, which the wait below detects.
		YingmeiApplication.getInstance().setUserToken("expired");
		detail.findViewById(R.id.custom_listview_footer_text).performClick();
		StandIn.waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);

		api.login(1);
		// Signing in again and then delivering RESULT_OK to that pending request is what triggers
		// the reload from the first page.
		shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		// the rows cleared for the reload are gone from the list too, not only from its data
		assertEquals(1, list.getCount());
		StandIn.waitFor(() -> list.getCount() > 1);
		assertEquals(20 + 1, list.getCount());
		assertEquals(22, ((TradeBean) list.getItemAtPosition(0)).getId());
	}
}
