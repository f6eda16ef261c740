/*
 * Backs a list whose first row is a product-detail header and whose other rows are full-width
 * pictures from a list of image URLs. A new header view is inflated for every request of position
 * 0. A single ProductDataMoreItemHead, built the first time, is kept and pointed at each new view:
 * it calls httpGetData once and afterwards setView and setNetWorkData. Picture rows reuse
 * DynamicHeightImageView instances and take a height scaled to the screen width once a bitmap
 * loads. The header counts as one of the list entries, so the URL at index 0 is never shown.
 */
package com.solrotia.market.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.solrotia.market.R;
import com.solrotia.market.adapter.view.ProductDataMoreItemHead;
import com.solrotia.market.fragment.BaseFragment;
import com.solrotia.market.widget.DynamicHeightImageView;

import java.util.List;

public class ProductDetailMorePicAdapter extends BaseAdapter {

    private static final String TAG = "ProductDetailMorePicAdapter";

    private AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();

    private List<String> list;
    private BaseFragment headFragment;

    /**
     * Holds only the most recently inflated header view.
     */
    private View itemView;

    private ProductDataMoreItemHead headViewInit;

    private ImageLoader imageLoader;



    private RelativeLayout topViewRel;

    private View dia_alert_view;

    public ProductDetailMorePicAdapter(BaseFragment fragemnt,List<String> list,RelativeLayout topView,View dia_alert_view) {
        this.headFragment = fragemnt;
        this.dia_alert_view = dia_alert_view;
        this.list = list;
        imageLoader = ImageLoader.getInstance();
        topViewRel= topView;
    }

    /**
     * Both getters return the same header helper, which stays null until position 0 has been bound
     * once.
     */
    public ProductDataMoreItemHead getHeadViewInitObj() {
        return headViewInit;
    }

    public ProductDataMoreItemHead getProducrDatialView(){
        return headViewInit;
    }

    /**
     * Replaces the list reference only; the caller must call notifyDataSetChanged.
     */
    public void setList(List<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            headFragment.getActivity().getLayoutInflater();
            itemView = LayoutInflater.from(headFragment.getActivity()).inflate(
                    R.layout.fragment_product_detail_item, parent, false);

            // httpGetData runs only the first time; later header views are filled through setView
            // and setNetWorkData on the same helper.
            if (headViewInit == null) {
                headViewInit = new ProductDataMoreItemHead(itemView, headFragment,topViewRel,dia_alert_view);
                headViewInit.httpGetData();

            } else {
                headViewInit.setView(itemView);
                headViewInit.setNetWorkData();
            }
            convertView = itemView;

        } else {
            final String url = list.get(position);
            // Position 1 always gets a fresh view; other positions reuse convertView only when it
            // is already a DynamicHeightImageView, since a recycled header has a different class.
            if (!(convertView instanceof DynamicHeightImageView) || position == 1) {
                convertView = new DynamicHeightImageView(headFragment.getActivity());
                convertView.setBackgroundColor(Color.WHITE);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                convertView.setLayoutParams(lp);
            }

            // The cast holds because convertView was either checked or just created as a
            // DynamicHeightImageView.
            imageLoader.displayImage(url, (DynamicHeightImageView) convertView, animateFirstListener);

            
        	Log.e(TAG,url);
        }
        return convertView;
    }

    /**
     * Inner listener for picture rows that fades each loaded bitmap in over 500 ms and sets the
     * row height.
     */
    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap, or a fragment already left, leaves the view as it is.
            if (loadedImage != null && headFragment.getActivity() != null) {
                DynamicHeightImageView imageView = (DynamicHeightImageView) view;
                FadeInBitmapDisplayer.animate(imageView, 500);
                // For an 800x1200 bitmap on a 1080-pixel-wide screen, 1200 * 1080 / 800 = 1620
                // goes to setHeightRatio, with integer division truncating the result.
                int imgHeight = loadedImage.getHeight();
                int imgWidth = loadedImage.getWidth();
                int screenWidth = headFragment.getActivity().getWindowManager().getDefaultDisplay()
                        .getWidth();
                int imageHeightDP = imgHeight * screenWidth / imgWidth;
                imageView.setHeightRatio(imageHeightDP);
            }
        }
    }

}
