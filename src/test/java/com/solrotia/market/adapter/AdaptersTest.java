/*
 * Tests several adapters by calling getView or getChildView directly on a bare activity, with no
 * server rule. The seckill test parses a response with server time 1000 and advances the main
 * looper to watch each row's label follow its begin and end times. The other tests check row
 * counts, which halves of two-item rows are shown, how recycled views are reset, and that picture
 * rows report heights or get their images after their fragment is removed.
 */
package com.solrotia.market.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrotia.market.R;
import com.solrotia.market.activity.BaseActivity;
import com.solrotia.market.activity.BranchActivity;
import com.solrotia.market.StandIn;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.fragment.BaseFragment;
import com.solrotia.market.model.PaymodeBean;
import com.solrotia.market.model.ProductBean;
import com.solrotia.market.model.SellsoonBean;
import com.solrotia.market.response.data.SeckillResponseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

	@Test
	public void seckillRowsTurnAtTheirBeginAndEndTimes() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Product 7 begins at 1002 and ends at 1004, and product 8 began at 990 and ends at 1001.
		// At server time 1000 the first is upcoming and the second is on sale.
		SeckillResponseData data = new Gson().fromJson("{server_time:'1000',list_count:2,time_list:[10],product_list:{'10':["
				+ "{product_id:7,status:3,begin_at:1002,end_at:1004},{product_id:8,status:1,begin_at:990,end_at:1001}]}}",
				SeckillResponseData.class);
		SeckillAdapter adapter = new SeckillAdapter(activity, data);
		FrameLayout parent = new FrameLayout(activity);
		TextView first = (TextView) adapter.getView(0, null, parent).findViewById(R.id.iv_pic_status_right);
		TextView second = (TextView) adapter.getView(1, null, parent).findViewById(R.id.iv_pic_status_right);
		assertEquals("即将开始", first.getText().toString());
		assertEquals("立即抢购", second.getText().toString());

		// After 1.1 seconds the clock is past 1001, so product 8 has ended while product 7 has not
		// started. One more second passes 1002 and product 7 goes on sale; two more pass 1004 and
		// it ends.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals("即将开始", first.getText().toString());
		assertEquals("已结束", second.getText().toString());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("立即抢购", first.getText().toString());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("已结束", first.getText().toString());

		// Even an ended row opens BranchActivity, passing its product id and branch type 104.
		first.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BranchActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(7, next.getIntExtra("productId", 0));
		assertEquals(104, next.getIntExtra("branchType", 0));
	}

	@Test
	public void mainNewOtherItemRowsHoldTwoProductsWhateverTheShowType() {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		// Show type 1 is set on the application before the adapter is built; the row count must
		// come out the same regardless.
		YingmeiApplication.getInstance().setShowType(1);
		List<ProductBean> products = new ArrayList<ProductBean>();
		for (int i = 0; i < 5; i++)
			products.add(new ProductBean());
		MainNewOtherItemAdapter adapter = new MainNewOtherItemAdapter(activity);
		adapter.setAdapterdata(products);
		// Five products in rows of two give ceil(5 / 2) = 3 rows.
		assertEquals(3, adapter.getCount());

		View last = null;
		for (int i = 0; i < adapter.getCount(); i++)
			last = adapter.getView(i, null, new FrameLayout(activity));
		// The last row holds only product 5, so its second slot is hidden but keeps its space
		// (INVISIBLE, not GONE).
		assertEquals(View.INVISIBLE, last.findViewById(R.id.layout_item2).getVisibility());
		last.findViewById(R.id.layout_item1).performClick();
		assertEquals(BranchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void recycledRowsShowOnlyTheirOwnParts() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<PaymodeBean> modes = Arrays.asList(new Gson().fromJson("[{pay_name:'钱包',pay_type:1},{pay_name:'支付宝',pay_type:2}]", PaymodeBean[].class));
		PaymodeAdapter adapter = new PaymodeAdapter(activity, modes);
		View row = adapter.getView(0, null, new FrameLayout(activity));
		assertEquals(View.VISIBLE, row.findViewById(R.id.orderpay_wallet_nobind_layout).getVisibility());
		// The wallet row is passed back as convertView for the second mode, so the wallet-only
		// layout it showed must be hidden again and the name shown.
		row = adapter.getView(1, row, new FrameLayout(activity));
		assertEquals(View.VISIBLE, row.findViewById(R.id.adapter_paymode_name).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.orderpay_wallet_nobind_layout).getVisibility());

		// 单数品牌的最后一行被复用给两个品牌的行
		List<SellsoonBean> groups = Arrays.asList(new Gson().fromJson("[{sellsoonbrands:[{item_name:'a'}]},{sellsoonbrands:[{item_name:'b'},{item_name:'c'}]}]", SellsoonBean[].class));
		SellsoonAdapter sellsoon = new SellsoonAdapter(activity, groups, null);
		// Group 0 has a single brand, so its row hides the second slot. That same view is then
		// reused for group 1's row of two, which must show the slot again with brand c.
		row = sellsoon.getChildView(0, 0, true, null, new FrameLayout(activity));
		assertEquals(View.INVISIBLE, row.findViewById(R.id.adapter_sellsoon_layout_item2).getVisibility());
		row = sellsoon.getChildView(1, 0, true, row, new FrameLayout(activity));
		assertEquals(View.VISIBLE, row.findViewById(R.id.adapter_sellsoon_layout_item2).getVisibility());
		assertEquals("c", ((TextView) row.findViewById(R.id.adapter_sellsoon_name2)).getText().toString());
	}

	@Test
	public void pictureRowsSizeFromTheirLoadedImages() throws Exception {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		// 只有一张图时，加载完也报告总高度
		final int[] height = {-1};
		ProductDetailMorePicViewAdapter viewAdapter = new ProductDetailMorePicViewAdapter(activity, new String[]{"drawable://" + R.drawable.btime1});
		viewAdapter.setListenterHeight(h -> height[0] = h);
		viewAdapter.getView(0, null, new FrameLayout(activity));
		// The height starts at -1, so the wait ends only once the listener has reported, and the
		// reported total must be positive.
		StandIn.waitFor(() -> height[0] >= 0);
		assertTrue(height[0] > 0);

		// 图片加载完之前离开了页面
		BaseFragment fragment = new BaseFragment();
		activity.getSupportFragmentManager().beginTransaction().add(fragment, "pics").commitNow();
		ProductDetailMorePicAdapter adapter = new ProductDetailMorePicAdapter(fragment, Arrays.asList("", "drawable://" + R.drawable.btime2), null, null);
		ImageView image = (ImageView) adapter.getView(1, null, new FrameLayout(activity));
		// The fragment is removed right after the row is created, and the image must still reach
		// the view afterwards.
		activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
		StandIn.waitFor(() -> image.getDrawable() != null);
	}
}
