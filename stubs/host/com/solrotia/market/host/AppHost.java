/*
 * The host that starts the app here, standing in for a device: it starts the API stand-in on 127.0.0.1,
 * points the app's api.url and analysis.url settings at it, and runs the app under Robolectric from the manifest's launcher.
 * It follows each screen the app opens (up to a few), writes a PNG of each under target/screens/ and prints
 * the texts shown. It creates nothing of the app's but through the manifest and the intents the app sends.
 */
package com.solrotia.market.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrotia.market.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

public class AppHost {

	public static void main(String[] args) throws Exception {
		ApiServer server = ApiServer.start(Integer.getInteger("api.port", 0));
		System.setProperty("api.url", server.url());
		System.setProperty("analysis.url", server.store.host + "/tj/");
		System.out.println("API stand-in at " + server.url());
		Result result = JUnitCore.runClasses(Run.class);
		for (org.junit.runner.notification.Failure f : result.getFailures())
			System.out.println(f.getTrace());
		server.stop();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public static class Run {
		@Test
		public void run() throws Exception {
			Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			new File("target/screens").mkdirs();
			for (int screen = 1; intent != null && screen <= Integer.getInteger("screens", 3); screen++) {
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
				intent = null;
				for (int i = 0; i < 60 && intent == null; i++) {
					Thread.sleep(100);
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
					intent = shadowOf(activity).getNextStartedActivity();
				}
				View root = activity.getWindow().getDecorView();
				Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
				root.draw(new Canvas(bitmap));
				File png = new File("target/screens", screen + "-" + cls.getSimpleName() + ".png");
				FileOutputStream out = new FileOutputStream(png);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				StringBuilder texts = new StringBuilder();
				collect(root, texts);
				System.out.println("== " + cls.getSimpleName() + " (" + png + ")\n" + texts);
			}
		}

		private static void collect(View v, StringBuilder texts) {
			if (v.getVisibility() != View.VISIBLE)
				return;
			if (v instanceof TextView && ((TextView) v).getText().length() > 0)
				texts.append("  ").append(((TextView) v).getText()).append('\n');
			if (v instanceof ViewGroup)
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
					collect(((ViewGroup) v).getChildAt(i), texts);
		}
	}
}
