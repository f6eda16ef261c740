/*
 * Static helpers shared across the app. Every preference read and write goes through one private
 * file named by PREFERENCE_NAME, and package lookups fall back to defaults instead of throwing.
 * The device id falls back to a stored random value. Images are decoded, optionally downsampled
 * and scaled, then saved as JPEG through one private writer.
 */
package com.solrotia.market.util;

import java.io.FileOutputStream;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.UUID;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 通用工具：偏好设置、版本号、设备标识、图片压缩
 */
public class Util {

	/** 偏好设置文件名 */
	public static final String PREFERENCE_NAME = "solrotia";

	/** 注册时自动补全的邮箱后缀 */
	public static final String[] AUTO_EMAILS = { "@qq.com", "@163.com", "@126.com", "@sina.com", "@sohu.com",
			"@gmail.com", "@hotmail.com", "@yahoo.com", "@139.com", "@foxmail.com" };

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/** 未保存时返回"" */
	public static String getPreferenceString(Context context, String key) {
		return getPreferences(context).getString(key, "");
	}

	public static void putPreferenceString(Context context, String key, String value) {
		// commit blocks until the write is persisted.
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static long getPreferenceLong(Context context, String key, long def) {
		return getPreferences(context).getLong(key, def);
	}

	public static void putPreferenceLong(Context context, String key, long value) {
		getPreferences(context).edit().putLong(key, value).commit();
	}

	public static boolean getPreferenceBoolean(Context context, String key, boolean def) {
		return getPreferences(context).getBoolean(key, def);
	}

	public static void putPreferenceBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static void putPreferenceInt(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static int dp2px(int dp) {
		// Adding 0.5 before the int cast rounds to nearest: 11 dp at density 1.5 is 16.5, plus
		// 0.5, giving 17.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/** 读取application的meta-data，没有时返回def */
	public static String getMetaDataValue(Context context, String key, String def) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get(key) != null) {
				return String.valueOf(info.metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			// Only NameNotFoundException is caught; after it is logged, def is returned.
			e.printStackTrace();
		}
		return def;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static int getAppVersionCode(Context context) {
		PackageInfo pi = getPackageInfo(context);
		// A failed lookup yields 0 here and "" in getAppVersionName.
		return pi == null ? 0 : pi.versionCode;
	}

	public static String getAppVersionName(Context context) {
		PackageInfo pi = getPackageInfo(context);
		return pi == null ? "" : pi.versionName;
	}

	/** 当前版本名 */
	public static String getCurrenVersionName(Context context) {
		return getAppVersionName(context);
	}

	public static String getImeiNumber(Context context) {
		return getImeiCode(context);
	}

	/**
	 * 设备标识：不申请电话权限，用ANDROID_ID；取不到时生成一个并存入偏好设置
	 */
	public static String getImeiCode(Context context) {
		// ANDROID_ID comes first; only an empty value falls back to the stored device_id.
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (!TextUtils.isEmpty(id)) {
			return id;
		}
		id = getPreferenceString(context, "device_id");
		if (TextUtils.isEmpty(id)) {
			// A random UUID without dashes gives 32 hex characters and is saved, so later calls
			// return the same id.
			id = UUID.randomUUID().toString().replace("-", "");
			putPreferenceString(context, "device_id", id);
		}
		return id;
	}

	/** wlan0的MAC地址，取不到时返回"" */
	public static String getMacAddresses(Context context) {
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = nif.getHardwareAddress();
				// Only the interface named wlan0 that has a hardware address is used; all others
				// are skipped.
				if (!"wlan0".equalsIgnoreCase(nif.getName()) || mac == null) {
					continue;
				}
				StringBuilder sb = new StringBuilder();
				for (byte b : mac) {
					// Each byte becomes two lowercase hex digits, joined by colons.
					sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
				}
				return sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** UTF-8字节的MD5，32位小写 */
	public static String md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			// Unlike MD5.getMessageDigest, failures surface as RuntimeException rather than null.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 打开相机拍照（requestCode为1），照片存入相册，返回其地址
	 */
	public static Uri takePhoto(Activity activity) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// The gallery row is created first so the camera writes straight into it; the caller keeps
		// the returned uri to read the photo once the result arrives.
		Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		activity.startActivityForResult(intent, 1);
		return uri;
	}

	/** 压缩图片为JPEG存到toPath */
	public static void compressImage(String fromPath, String toPath) {
		// Decodes at full size with no scaling; an undecodable file yields null and nothing is
		// written.
		saveJpeg(BitmapFactory.decodeFile(fromPath), toPath);
	}

	/**
	 * 按比例缩小到长边不超过maxSize再压缩存到toPath
	 */
	public static void compressImageNew(String fromPath, String toPath, int maxSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions into outWidth and outHeight, without allocating
		// pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fromPath, options);
		int sample = 1;
		// Doubles the sample while halving still keeps the long side at or above maxSize:
		// 3000x2000 with 800 stops at 2, since 3000/4 is 750.
		while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSize) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		// The power of two from the loop is passed as inSampleSize for the real decode.
		options.inSampleSize = sample;
		Bitmap bm = BitmapFactory.decodeFile(fromPath, options);
		// Exact scale to maxSize on the long side: the 1500x1000 decode becomes 800x533.
		if (bm != null && Math.max(bm.getWidth(), bm.getHeight()) > maxSize) {
			float scale = (float) maxSize / Math.max(bm.getWidth(), bm.getHeight());
			bm = Bitmap.createScaledBitmap(bm, Math.round(bm.getWidth() * scale), Math.round(bm.getHeight() * scale), true);
		}
		saveJpeg(bm, toPath);
	}

	private static void saveJpeg(Bitmap bm, String toPath) {
		// A null bitmap, for example from an unreadable file, leaves toPath untouched.
		if (bm == null) {
			return;
		}
		try {
			FileOutputStream out = new FileOutputStream(toPath);
			// JPEG at quality 80; write errors are printed and swallowed, so callers get no
			// signal.
			bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
