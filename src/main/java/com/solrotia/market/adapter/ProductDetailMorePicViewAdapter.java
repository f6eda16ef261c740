/*
 * Shows one image per URL string, each in a full-width DynamicHeightImageView that the shared
 * Universal Image Loader fills. One listener serves every row. Each time a load completes it
 * scales the image height to the screen width and adds that to a running total. When the number of
 * completions equals the array length, it reports the total through ListenerHeight, so
 * setListenterHeight has to be called before the last image finishes.
 */
package com.solrotia.market.adapter;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.solrotia.market.activity.BaseActivity;
import com.solrotia.market.widget.DynamicHeightImageView;

@TargetApi(12)
public class ProductDetailMorePicViewAdapter extends BaseAdapter {

	private static final String TAG = "ProductDetailMorePicAdapter";
	private BaseActivity activity;
	private ImageLoader imageLoader;

	private String[] list;
	/**
	 * Running sum of scaled image heights; it is only ever added to, once per completed load.
	 */
	private int height;
	public ProductDetailMorePicViewAdapter(BaseActivity baseActivity, String[] image){
		activity = baseActivity;
		list = image;
		imageLoader = ImageLoader.getInstance();
	}

	ListenerHeight listenerHeight;
	public void setListenterHeight(ListenerHeight lh){
		this.listenerHeight = lh;
	}

	public interface ListenerHeight {
		void returnHeight(int height);
	}

	/**
	 * Only swaps the array; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setList(String[] imgaes){
		list = imgaes;
	}


	@Override
	public int getCount() {
		return list.length;
	}

	@Override
	public Object getItem(int arg0) {
		return list[arg0];
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String url = list[position];
		// A new view is built when the recycled one is not a DynamicHeightImageView, and always
		// for position 0, so row 0 never reuses a view.
		if(!(convertView instanceof DynamicHeightImageView) || (position == 0) ){
			convertView = new DynamicHeightImageView(activity);
			convertView.setBackgroundColor(Color.WHITE);
			android.view.ViewGroup.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(lp);
		}
		// The listener passed here drives the height accounting below.
		imageLoader.displayImage(url, (DynamicHeightImageView)convertView, animateFirstListener);
		Log.e(TAG,url);
		return convertView;
	}

	private AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();

	private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		/**
		 * Counts completed loads across all rows; it is compared with list.length.
		 */
		int count;
		/**
		 * Keeps the last computed height, so a completion with a null bitmap adds the previous
		 * image's height again.
		 */
		int imageHeightDP = 0;
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			count++;

			if (loadedImage != null) {
				DynamicHeightImageView imageView = (DynamicHeightImageView) view;
				FadeInBitmapDisplayer.animate(imageView, 500);
				int imgHeight = loadedImage.getHeight() ;
				int  imgWidth = loadedImage.getWidth();
				int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
				// Scales height by screenWidth/imgWidth with integer truncation: a 800x400 bitmap
				// on a 1080 px screen gives 400*1080/800 = 540.
				imageHeightDP = imgHeight * screenWidth / imgWidth;
				imageView.setHeightRatio(imageHeightDP);
			}
			height += imageHeightDP;
			// The total is reported once every picture has loaded. listenerHeight must be set by
			// then, or this throws NullPointerException.
			if(count == list.length){
				listenerHeight.returnHeight(height);
			}
		}
	}

}
