/*
 * Opens the settings page through BranchOldFragmentActivity with branchType 1002 and checks two
 * menu actions. The update check compares the server's version_code with the installed one. When
 * they are equal it shows a toast; when the server's is higher it raises a dialog whose confirm
 * button opens the download URL. The cache action, once confirmed, deletes entries from the image
 * loader's disk cache.
 */
package com.solrotia.market.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotia.market.R;
import com.solrotia.market.StandIn;
import com.solrotia.market.activity.BranchOldFragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
	@Rule
	public StandIn api = new StandIn();

	@Test
	public void checksForUpdatesAndClearsImageCache() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BranchOldFragmentActivity.class);
		intent.putExtra("branchType", 1002);
		BranchOldFragmentActivity activity = Robolectric.buildActivity(BranchOldFragmentActivity.class, intent).setup().get();
		// Opening the page already calls updateApp, so the test waits for that call before tapping
		// the menu.
		StandIn.waitFor(() -> api.server.store.calls.contains("updateApp"));

		// 服务器版本号与本机相同：提示已是最新
		activity.findViewById(R.id.settingsmenu_update).performClick();
		StandIn.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		// 服务器版本号更高：弹框提示更新
		api.server.store.data.getAsJsonObject("app_version").addProperty("version_code", 2);
		activity.findViewById(R.id.settingsmenu_update).performClick();
		StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("发现新版本，是否更新？",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_txt_msg)).getText().toString());
		// 确认后打开服务器给出的新版本下载地址
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_pos).performClick();
		Intent download = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		// The download URL is built on the store's host with the file path the server returns.
		assertEquals(api.server.store.host + "/files/shop_android_1.0.apk", download.getDataString());

		// 确认后清除图片缓存
		String url = api.server.url() + "/img/cached.png";
		// A 1024-byte entry is saved under the URL first, so the test can observe that the cache
		// clear removes it.
		ImageLoader.getInstance().getDiskCache().save(url, new ByteArrayInputStream(new byte[1024]), null);
		assertTrue(ImageLoader.getInstance().getDiskCache().get(url).exists());
		activity.findViewById(R.id.settingsmenu_clean_cache).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.custom_dialog_ok).performClick();
		assertFalse(ImageLoader.getInstance().getDiskCache().get(url).exists());
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
	}
}
