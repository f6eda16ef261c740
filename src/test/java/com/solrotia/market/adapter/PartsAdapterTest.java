package com.solrotia.market.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrotia.market.R;
import com.solrotia.market.activity.BaseActivity;
import com.solrotia.market.activity.BranchActivity;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.model.ProductBean;
import com.solrotia.market.response.data.SeckillResponseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PartsAdapterTest {

	@Test
	public void seckillRowsTurnAtTheirBeginAndEndTimes() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SeckillResponseData data = new Gson().fromJson("{server_time:'1000',list_count:2,time_list:[10],product_list:{'10':["
				+ "{product_id:7,status:3,begin_at:1002,end_at:1004},{product_id:8,status:1,begin_at:990,end_at:1001}]}}",
				SeckillResponseData.class);
		SeckillAdapter adapter = new SeckillAdapter(activity, data);
		FrameLayout parent = new FrameLayout(activity);
		TextView first = (TextView) adapter.getView(0, null, parent).findViewById(R.id.iv_pic_status_right);
		TextView second = (TextView) adapter.getView(1, null, parent).findViewById(R.id.iv_pic_status_right);
		assertEquals("即将开始", first.getText().toString());
		assertEquals("立即抢购", second.getText().toString());

		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals("即将开始", first.getText().toString());
		assertEquals("已结束", second.getText().toString());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("立即抢购", first.getText().toString());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("已结束", first.getText().toString());

		first.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BranchActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(7, next.getIntExtra("productId", 0));
		assertEquals(104, next.getIntExtra("branchType", 0));
	}

	@Test
	public void mainNewOtherItemRowsHoldTwoProductsWhateverTheShowType() {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		YingmeiApplication.getInstance().setShowType(1);
		List<ProductBean> products = new ArrayList<ProductBean>();
		for (int i = 0; i < 5; i++)
			products.add(new ProductBean());
		MainNewOtherItemAdapter adapter = new MainNewOtherItemAdapter(activity);
		adapter.setAdapterdata(products);
		assertEquals(3, adapter.getCount());

		View last = null;
		for (int i = 0; i < adapter.getCount(); i++)
			last = adapter.getView(i, null, new FrameLayout(activity));
		assertEquals(View.INVISIBLE, last.findViewById(R.id.layout_item2).getVisibility());
		last.findViewById(R.id.layout_item1).performClick();
		assertEquals(BranchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
