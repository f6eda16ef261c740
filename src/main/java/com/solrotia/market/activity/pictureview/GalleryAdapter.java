/*
 * Feeds PicGallery one full-screen MyImageView per image URL. The size comes from the static
 * screen dimensions on PictureViewActivity, and each image is loaded through the shared
 * ImageLoader.
 */
package com.solrotia.market.activity.pictureview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 每张图片一个全屏的 MyImageView
 */
public class GalleryAdapter extends BaseAdapter {

    private PictureViewActivity context;
    /**
     * Starts empty, so getCount is 0 until setData runs.
     */
    private List<String> imgUrls = new ArrayList<String>();

    public GalleryAdapter(PictureViewActivity context) {
        this.context = context;
    }

    /**
     * The caller's list becomes the data by reference; later changes to it show only after another
     * notifyDataSetChanged.
     */
    public void setData(List<String> urls) {
        imgUrls = urls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imgUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imgUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new view is built every time, so each page starts with
        // fresh matrices and no zoom.
        MyImageView view = new MyImageView(context);
        view.setLayoutParams(new Gallery.LayoutParams(PictureViewActivity.screenWidth, PictureViewActivity.screenHeight));
        ImageLoader.getInstance().displayImage(imgUrls.get(position), view);
        return view;
    }
}
