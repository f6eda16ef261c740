/*
 * Checks the web page screen: the URL it loads gains a channel parameter and the title extra shows
 * in the top bar, the cookie saved in preferences is set only for pages of that one site, and only
 * the back key closes it. The open helper passes just a URL, so those pages have no title extra.
 */
package com.solrotia.market.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.StandIn;
import com.solrotia.market.util.Util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
		// The URL already has a query, so the channel parameter is appended with "&".
		assertEquals("https://h5.m.taobao.com/awp/core/detail.htm?id=1001&frm=android_1000",
				shadowOf(web).getLastLoadedUrl());
		assertEquals("详情", ((TextView) page.findViewById(R.id.topbar_title)).getText().toString());
	}

	private TaoBaoWebviewActivity open(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaoBaoWebviewActivity.class).putExtra("url", url);
		return Robolectric.buildActivity(TaoBaoWebviewActivity.class, intent).setup().get();
	}

	@Test
	public void taobaoLoginCookiesGoOnlyToTaobaoPages() {
		// The cookie is saved before the screen opens and is read from preferences during setup.
		Util.putPreferenceString(RuntimeEnvironment.getApplication(), "taobaoCookies", "unb=10001");
		open("http://wap.shop.example/article/36");
		// A page on another host must get no cookie at all.
		assertNull(CookieManager.getInstance().getCookie("http://wap.shop.example/article/36"));
		open("https://h5.m.taobao.com/mlapp/cart.html");
		assertEquals("unb=10001", CookieManager.getInstance().getCookie("https://h5.m.taobao.com/mlapp/cart.html"));
	}

	@Test
	public void onlyBackClosesThePage() {
		TaoBaoWebviewActivity page = open("https://h5.m.taobao.com/mlapp/cart.html");
		// A volume key must leave the page open; only back finishes it.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(page.isFinishing());
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}
}
