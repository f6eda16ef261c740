/*
 * Sets up the global Universal Image Loader. Images are kept in an unlimited disk cache inside an
 * app-owned directory named by cacheDir, and every display call defaults to caching in both memory
 * and disk. The library requires this init to run before any
 * ImageLoader.getInstance().displayImage call.
 */
package com.solrotia.market.activity.image;

import java.io.File;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * 初始化ImageLoader：图片缓存在cacheDir，默认内存与磁盘都缓存
 */
public class ImageLoaderConfig {

	public static void initImageLoader(Context context, String cacheDir) {
		File cacheFile = StorageUtils.getOwnCacheDirectory(context, cacheDir);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.diskCache(new UnlimitedDiskCache(cacheFile))
				.defaultDisplayImageOptions(options)
				.build();
		ImageLoader.getInstance().init(config);
	}
}
