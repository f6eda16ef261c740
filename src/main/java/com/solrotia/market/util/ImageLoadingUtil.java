/*
 * Hands the URL, target view and listener to the shared ImageLoader instance, which must be
 * initialised before the first call.
 */
package com.solrotia.market.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 加载网络图片
 */
public class ImageLoadingUtil {

	public static void loadingImg(ImageView view, String url, SimpleImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(url, view, listener);
	}
}
