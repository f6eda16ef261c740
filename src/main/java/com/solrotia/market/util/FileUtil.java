/*
 * Checks external storage state, creates files under it, and forwards image compression to Util.
 */
package com.solrotia.market.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 存储卡上的文件：是否可用、建文件、压缩图片
 */
public class FileUtil {

	public static boolean getSDCardState() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 在存储卡的 dir 目录下建文件 name */
	public static File createSDFile(String dir, String name) throws IOException {
		// dir is appended as a plain string, so it should begin with a slash: "/img" gives the
		// storage root followed by /img.
		File folder = new File(Environment.getExternalStorageDirectory() + dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		File file = new File(folder, name);
		// If the file already exists it is kept and returned as is.
		file.createNewFile();
		return file;
	}

	public static void compressImage(String fromPath, String toPath) {
		Util.compressImage(fromPath, toPath);
	}

	/** 大图先缩小到长边 800 再压缩 */
	public static void compressImages(String fromPath, String toPath) {
		// Uses Util.compressImageNew with a long-side limit of 800.
		Util.compressImageNew(fromPath, toPath, 800);
	}
}
