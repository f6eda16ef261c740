/*
 * Shows a count label and a grid of at most 14 user icons loaded by URL through ImageLoader.
 * setData replaces the URL list that IconAdapter reads and notifies it so the grid redraws, and
 * the adapter draws a "more" icon in the fourteenth cell in place of its URL.
 */
package com.solrotia.market.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotia.market.R;
import com.solrotia.market.response.data.UserIconData;
import com.solrotia.market.widget.NoScrollGridView;

import java.util.ArrayList;

public class UserLikeIconView extends LinearLayout {
	private NoScrollGridView mGridIcons;
	private TextView mUserLikeCount;
	private ArrayList<String> mUrls = new ArrayList<String>();
	private IconAdapter mAdapter;
	private UserIconData data;

	public UserLikeIconView(Context context) {
		super(context);
		initView();
	}

	public UserLikeIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public UserLikeIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView(){
		// Inflated with attachToRoot false and then added with addView, so the layout's root
		// becomes one child of this LinearLayout.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.user_like_icon_view, this, false);
		mGridIcons = (NoScrollGridView) view.findViewById(R.id.grid_icons);
		mUserLikeCount = (TextView) view.findViewById(R.id.user_like_count);
		mAdapter = new IconAdapter();
		mGridIcons.setAdapter(mAdapter);
		addView(view);
	}

	public void setData(UserIconData data) {
		// Null empties the grid but keeps the last count text; both branches clear first, so URLs
		// never pile up across calls.
		if(data==null){
			mUrls.clear();
		}else{
			mUrls.clear();
			mUrls.addAll(data.getIcons());
			mUserLikeCount.setText(String.valueOf(data.getCount()));
		}
		mAdapter.notifyDataSetChanged();
	}

	class IconAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			int size = mUrls.size();
			// The grid holds at most 14 cells: 20 URLs give 14, 5 URLs give 5.
			return (size<=14?mUrls.size():14);
		}

		@Override
		public String getItem(int idx) {
			return mUrls.get(idx);
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int pos, View view, ViewGroup container) {
			ViewHolder holder = null; 
			// A recycled cell reuses its holder; only a new cell is inflated and tagged.
			if(view==null){
				view = LayoutInflater.from(getContext()).inflate(R.layout.user_like_view_grid_item, null);
				holder = new ViewHolder();
				view.setTag(holder);
				holder.icon = (ImageView) view.findViewById(R.id.icon);
			}else{
				holder = (ViewHolder) view.getTag();
			}
            // Position 13 is the last cell the cap allows: with 20 URLs cells 0 to 12 load images
            // and cell 13 shows the more icon, and with exactly 14 URLs the fourteenth is replaced
            // too.
            if(pos==13){
				holder.icon.setImageResource(R.drawable.icon_many_more);
            }else{
                ImageLoader.getInstance().displayImage(getItem(pos), holder.icon);
            }
			return view;
		}
	}

	class ViewHolder{
		ImageView icon;
	}
}
