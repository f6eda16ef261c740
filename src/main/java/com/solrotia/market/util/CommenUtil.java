/*
 * Adds up the byte sizes of every file under a path by recursion and converts the total to
 * megabytes.
 */
package com.solrotia.market.util;

import java.io.File;

public class CommenUtil {

	/** 目录大小，单位MB */
	public static double getDirSize(File dir) {
		// 1,572,864 bytes divided by 1024 twice gives 1.5.
		return sizeOf(dir) / 1024.0 / 1024.0;
	}

	/**
	 * Null or missing paths and unreadable directories (listFiles null) count as 0.
	 */
	private static long sizeOf(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child);
			}
		}
		return size;
	}
}
