package com.solrotia.market.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaoBaoWebviewActivityTest {
	@Rule
	public StandIn api = new StandIn();

	@Test
	public void loadsUrlWithChannelAndShowsTitle() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaoBaoWebviewActivity.class);
		intent.putExtra("url", "https://h5.m.taobao.com/awp/core/detail.htm?id=1001");
		intent.putExtra("title", "详情");
		TaoBaoWebviewActivity page = Robolectric.buildActivity(TaoBaoWebviewActivity.class, intent).setup().get();

		WebView web = (WebView) page.findViewById(R.id.wv_tb);
		assertEquals("https://h5.m.taobao.com/awp/core/detail.htm?id=1001&frm=android_1000",
				shadowOf(web).getLastLoadedUrl());
		assertEquals("详情", ((TextView) page.findViewById(R.id.topbar_title)).getText().toString());
	}
}
