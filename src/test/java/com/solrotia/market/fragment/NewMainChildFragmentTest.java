/*
 * Drives the home feed inside NewMainActivity against the server store. The tests cover paging up
 * to the total, rebuilding header rows after a pull, surviving recreation, and toggling likes. The
 * helpers share state through fields: openHomeTab builds the activity once per test, then reuses
 * its controller. It also stores the current feed in list, which loadMore and captionRow read
 * afterwards. feed looks a tab's list up by fragment class and returns null while no such fragment
 * is attached.
 */
package com.solrotia.market.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.solrotia.market.R;
import com.solrotia.market.StandIn;
import com.solrotia.market.activity.IntegraActivity;
import com.solrotia.market.activity.LoginActivity;
import com.solrotia.market.activity.NewMainActivity;
import com.solrotia.market.adapter.NewMainItemAdapter;
import com.solrotia.market.widget.grid.pulllistview.LaMaListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewMainChildFragmentTest {
	@Rule
	public StandIn api = new StandIn();

	private ActivityController<NewMainActivity> screen;
	private NewMainActivity main;
	private LaMaListView list;

	private HeaderViewListAdapter openHomeTab() throws Exception {
		// The controller is created on the first call only; later calls, such as after recreate,
		// reuse it and take its current activity.
		main = (screen == null ? screen = Robolectric.buildActivity(NewMainActivity.class).setup() : screen).get();
		// list is reassigned inside the wait, so it always refers to the latest activity's feed;
		// the wait ends once that feed's adapter is wrapped with headers.
		StandIn.waitFor(() -> (list = feed(NewMainChildFragment.class)) != null && list.getAdapter() instanceof HeaderViewListAdapter);
		return (HeaderViewListAdapter) list.getAdapter();
	}

	private LaMaListView feed(Class<? extends Fragment> tab) {
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (tab.isInstance(f))
				return (LaMaListView) f.getView().findViewById(R.id.hostProcict_list);
		return null;
	}

	private NewMainItemAdapter cards(HeaderViewListAdapter adapter) {
		// The wrapped adapter holds only the product cards, so its count and positions exclude
		// headers and footer.
		return (NewMainItemAdapter) adapter.getWrappedAdapter();
	}

	/** The footer's tap, as the user loads the next page. */
	private void loadMore(HeaderViewListAdapter adapter) {
		// The footer is the last position in the header wrapper, after all headers and cards.
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
	}

	@Test
	public void firstPageWithHeadersThenPagesUpToTotal() throws Exception {
		HeaderViewListAdapter adapter = openHomeTab();
		assertEquals(20, cards(adapter).getCount());
		// pull header, banner, category icons, flash sale, activities, brand discounts, list caption, spacer
		assertEquals(8, adapter.getHeadersCount());
		assertEquals(1001, cards(adapter).getItem(0).getGoods_id());

		loadMore(adapter);
		// Pages of 20 reach 40 after the second load, and the third brings the last 5 of 45.
		StandIn.waitFor(() -> cards(adapter).getCount() == 40);
		loadMore(adapter);
		StandIn.waitFor(() -> cards(adapter).getCount() == 45);
		// With all 45 loaded, a further tap must not call homelist_data_get again, so the call
		// count is taken before the tap and compared after it.
		int calls = Collections.frequency(api.server.store.calls, "homelist_data_get");
		loadMore(adapter);
		StandIn.waitFor(() -> true);
		assertEquals(calls, Collections.frequency(api.server.store.calls, "homelist_data_get"));

		// Position getHeadersCount is the first card, goods 1001, and its tap opens the detail
		// with that id as post_id.
		adapter.getView(adapter.getHeadersCount(), null, list).findViewById(R.id.ll_item_view).performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(1001, detail.getIntExtra("post_id", 0));
		assertEquals("main_type", detail.getStringExtra("receiver_type"));

		// Header row 1's second title opens IntegraActivity, whose web view must load the points
		// page URL.
		adapter.getView(1, null, list).findViewById(R.id.tv_main_header_title2).performClick();
		WebView page = Robolectric.buildActivity(IntegraActivity.class, shadowOf(main).getNextStartedActivity()).setup()
				.get().findViewById(R.id.web_content);
		assertEquals("http://wap.shop.example/jifen", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void pullWithNewHeadersKeepsTheCaptionAboveTheProducts() throws Exception {
		HeaderViewListAdapter adapter = openHomeTab();
		// The caption in the server's home data is changed before the pull, so finding the new
		// text among the headers proves they were rebuilt.
		api.server.store.data.getAsJsonObject("home").addProperty("productlist_name", "明日特卖");
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		long t = SystemClock.uptimeMillis();
		// A downward drag of 600 pixels, ten moves of 60 from y=200 to y=800, pulls the list to
		// refresh.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
		for (int i = 1; i <= 10; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 200 + i * 60, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 800, 0));
		StandIn.waitFor(() -> captionRow(adapter, "明日特卖") >= 0);

		// pull header, banner, category icons, flash sale, activities, brand discounts, list caption, spacer
		assertEquals(8, adapter.getHeadersCount());
		// Index 6 is the caption's slot in the header order listed above, so the rebuilt headers
		// keep it directly over the spacer and products.
		assertEquals(6, captionRow(adapter, "明日特卖"));
	}

	/** The header row that shows the product list's caption, or -1. */
	private int captionRow(HeaderViewListAdapter adapter, String caption) {
		for (int i = 0; i < adapter.getHeadersCount(); i++) {
			TextView text = (TextView) adapter.getView(i, null, list).findViewById(R.id.tv_productlist_name);
			if (text != null && caption.equals(text.getText().toString()))
				return i;
		}
		return -1;
	}

	@Test
	public void recreatedScreenShowsOneFeedThatLoads() throws Exception {
		openHomeTab();
		// After recreation, openHomeTab reads the new activity from the same controller; its feed
		// must load the first 20 cards and be visible, with exactly two fragments in the manager.
		screen.recreate();
		assertEquals(20, cards(openHomeTab()).getCount());
		assertEquals(2, main.getSupportFragmentManager().getFragments().size());
		assertTrue(list.isShown());
	}

	@Test
	public void saleTabShowsTheUsersLikeAndUnlikes() throws Exception {
		api.login(1);
		// Goods 1005 is stored as user 1's favourite before the screen opens, so the sale tab's
		// first card must show its like as selected.
		api.server.store.list("favorites").add(JsonParser.parseString("{\"user_id\":1,\"goods_id\":1005}"));
		openHomeTab();
		LaMaListView sale = feed(LmhSaleFragment.class);
		StandIn.waitFor(() -> sale.getCount() > sale.getHeaderViewsCount());
		View like = sale.getAdapter().getView(sale.getHeaderViewsCount(), null, sale).findViewById(R.id.txt_like_count);
		assertTrue(like.isSelected());
		like.performClick();
		StandIn.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		// Unliking removes the only favourites record, leaving the list empty.
		assertEquals(0, api.server.store.list("favorites").size());
	}

	@Test
	public void likeAsksForLoginThenToggles() throws Exception {
		HeaderViewListAdapter adapter = openHomeTab();
		int first = adapter.getHeadersCount();
		// Liking while signed out starts LoginActivity for result with request code 10001.
		adapter.getView(first, null, list).findViewById(R.id.txt_like_count).performClick();
		ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(10001, login.requestCode);

		api.login(1);
		// a second row is liked before the first reply arrives
		adapter.getView(first, null, list).findViewById(R.id.txt_like_count).performClick();
		adapter.getView(first + 1, null, list).findViewById(R.id.txt_like_count).performClick();
		StandIn.waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals(1, cards(adapter).getItem(0).getIs_collect());
		assertEquals(1, cards(adapter).getItem(1).getIs_collect());
		assertTrue(adapter.getView(first, null, list).findViewById(R.id.txt_like_count).isSelected());
		// The first stored favourite belongs to goods 1001, the first card.
		assertEquals(1001, api.server.store.list("favorites").get(0).getAsJsonObject().get("goods_id").getAsInt());
	}
}
