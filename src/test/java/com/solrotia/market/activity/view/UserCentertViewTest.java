/*
 * Opens NewMainActivity as signed-in user 1 and switches the tab pager to index 4. It checks that
 * the user centre shows that user's name, pending-payment count and unread-message count in place
 * of the login prompt. The wallet entry must start WalletActivity.
 */
package com.solrotia.market.activity.view;

import android.view.View;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.StandIn;
import com.solrotia.market.activity.NewMainActivity;
import com.solrotia.market.activity.WalletActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCentertViewTest {
	@Rule
	public StandIn api = new StandIn();

	@Test
	public void showsTheSignedInUser() throws Exception {
		api.login(1);
		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		NewMainActivity.mTabPager.setCurrentItem(4);
		TextView name = main.findViewById(R.id.u_name);
		TextView messages = main.findViewById(R.id.mes_number);
		// The name and the message badge are filled in separately, so the wait requires both
		// before anything is asserted.
		StandIn.waitFor(() -> name.length() > 0 && messages.getVisibility() == View.VISIBLE);

		assertEquals("小美", name.getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.usercenter_userinfo_layout).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.usercenter_userinfo_login).getVisibility());
		// 待付款数和未读消息数来自 stand-in 的 users 和 messages
		assertEquals("1", ((TextView) main.findViewById(R.id.main_my_count)).getText().toString());
		assertEquals("2", messages.getText().toString());
		main.findViewById(R.id.usercenter_wallet).performClick();
		assertEquals(WalletActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
