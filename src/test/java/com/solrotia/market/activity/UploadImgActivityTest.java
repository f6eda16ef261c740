/*
 * Tests picking a picture for the avatar. The settings screen opens UploadImgActivity, whose
 * dialog starts a gallery pick for a result; a real PNG is written and returned, the screen then
 * starts a crop for a result whose output URI the test fills with a JPEG, and the upload must set
 * user 1's user_image to the stored file's URL and close the screen. With cropping off and no path
 * to read, the screen asks for a new pick instead.
 */
package com.solrotia.market.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solrotia.market.R;
import com.solrotia.market.StandIn;
import com.solrotia.market.response.data.UserInfoResponseData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadImgActivityTest {
	@Rule
	public StandIn api = new StandIn();

	@Test
	public void uploadsThePickedPictureAsAvatar() throws Exception {
		api.login(1);
		// The picked and cropped files live on external storage, so it is marked mounted first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The settings screen reads the user info from its data extra.
		Intent info = new Intent().putExtra("data", new Gson().fromJson("{username:'小美',vip:2}", UserInfoResponseData.class));
		UserCenterSettingActivity setting = Robolectric.buildActivity(UserCenterSettingActivity.class, info).setup().get();
		setting.findViewById(R.id.usercenter_face).performClick();
		UploadImgActivity upload = Robolectric
				.buildActivity(UploadImgActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();

		// 从相册选一张图，再由裁剪页写出裁剪结果
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
		File picked = new File(Environment.getExternalStorageDirectory(), "picked.png");
		// A real PNG is written because the screen reads the file behind the returned URI.
		Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picked));
		shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = shadowOf(upload).getNextStartedActivityForResult().intent;
		// The crop request names where its result goes; the test writes the JPEG there as a crop
		// app would.
		Uri cropped = crop.getParcelableExtra("output");
		Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(cropped.getPath()));
		shadowOf(upload).receiveResult(crop, Activity.RESULT_OK, null);

		JsonObject user = api.server.store.user(1);
		// Waits until the store has replaced user_image with an uploaded file path.
		StandIn.waitFor(() -> user.get("user_image").getAsString().contains("/files/"));
		// The store holds one uploaded file; the image URL is the store host plus that file's key,
		// and its bytes are not empty.
		assertEquals(api.server.store.host + api.server.store.files.keySet().iterator().next(), user.get("user_image").getAsString());
		assertTrue(api.server.store.files.values().iterator().next().length > 0);
		assertTrue(upload.isFinishing());
	}

	@Test
	public void uncroppedPickWithoutAPathAsksToPickAgain() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// isCrop false makes the picked file be used as it is, with no crop step.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadImgActivity.class).putExtra("isCrop", false);
		UploadImgActivity upload = Robolectric.buildActivity(UploadImgActivity.class, intent).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
		File picked = new File(Environment.getExternalStorageDirectory(), "picked.png");
		Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picked));
		shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// The returned file URI gives no usable path here, so the screen asks for another picture
		// and finishes.
		assertEquals("请重新选择图片", ShadowToast.getTextOfLatestToast());
		assertTrue(upload.isFinishing());
	}
}
