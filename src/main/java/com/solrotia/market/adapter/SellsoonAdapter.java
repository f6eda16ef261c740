/*
 * Fills an expandable list where each group is a SellsoonBean showing its title and tip, and each
 * child row shows up to two of that group's brands side by side, each with a picture, a name and a
 * subscribe label. getChildrenCount and getChildView share one pairing rule: child row n covers
 * brands 2n and 2n+1. The adapter keeps no subscription state of its own. It reads the flag from
 * each BrandBean when it binds a row and reports taps through SubscribeListener.
 */
package com.solrotia.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotia.market.R;
import com.solrotia.market.listener.AnimateFirstDisplayListener;
import com.solrotia.market.model.BrandBean;
import com.solrotia.market.model.SellsoonBean;

import java.util.List;

public class SellsoonAdapter extends BaseExpandableListAdapter {
	private final String TAG = "SellsoonAdapter";
	/**
	 * Pixel height for both brand images, fixed at construction as 40% of the display width so the
	 * pictures scale with the screen.
	 */
	private int height;
	private Context mContext;
	private List<SellsoonBean> rootList;
	private SubscribeListener listener;
	private AnimateFirstDisplayListener displayListener = new AnimateFirstDisplayListener();
	
	@SuppressWarnings("deprecation")
	public SellsoonAdapter(Context context, List<SellsoonBean> rootList,SubscribeListener listener) {
		mContext = context;
		this.rootList = rootList;
		this.listener = listener;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The int cast truncates, so a 1080 px wide display gives 432 px.
		height = (int) (wm.getDefaultDisplay().getWidth() * 0.4f);
		
	}
	@Override
	public Object getChild(int arg0, int arg1) {
		return null;
	}

	@Override
	public long getChildId(int arg0, int arg1) {
		return 0;
	}

	/**
	 * Each child row shows two brands of the group side by side.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean arg2, View convertView, ViewGroup arg4) {
		// getChildrenCount rounds up, so the first brand of a row always exists and only the
		// second can fall past the end.
		BrandBean brand1 = rootList.get(groupPosition).getSellsoonbrands().get(childPosition*2);
		BrandBean brand2 = null;
		// The second index must be within the list. With 5 brands, row 2 asks for index 5, which
		// is past the last index 4, so brand2 stays null.
		if((childPosition*2+1)<=rootList.get(groupPosition).getSellsoonbrands().size()-1){
			brand2 = rootList.get(groupPosition).getSellsoonbrands().get(childPosition*2+1);
		}
		ViewHolderChild viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolderChild();
            convertView = View.inflate(mContext, R.layout.adapter_sellsoon_child, null);
            viewHolder.nameLbl1 = (TextView) convertView.findViewById(R.id.adapter_sellsoon_name1);
            viewHolder.imageView1 = (ImageView) convertView.findViewById(R.id.adapter_sellsoon_imageview1);
            viewHolder.layout1= (LinearLayout) convertView.findViewById(R.id.adapter_sellsoon_layout_item1);
            viewHolder.subscribeLbl1 = (TextView) convertView.findViewById(R.id.adapter_sellsoon_subscribe1);
            
            viewHolder.nameLbl2 = (TextView) convertView.findViewById(R.id.adapter_sellsoon_name2);
            viewHolder.imageView2 = (ImageView) convertView.findViewById(R.id.adapter_sellsoon_imageview2);
            viewHolder.layout2= (LinearLayout) convertView.findViewById(R.id.adapter_sellsoon_layout_item2);
            viewHolder.subscribeLbl2 = (TextView) convertView.findViewById(R.id.adapter_sellsoon_subscribe2);
            
            // Heights are set only when a view is inflated, and recycled views keep the value
            // already applied.
            viewHolder.imageView1.getLayoutParams().height = height; 
        	viewHolder.imageView2.getLayoutParams().height = height; 
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderChild) convertView.getTag();
        }
        viewHolder.nameLbl1.setText(brand1.getItem_name());
        ImageLoader.getInstance().displayImage(brand1.getPic(), viewHolder.imageView1, displayListener);
        bindSubscribe(viewHolder.subscribeLbl1, brand1);
        if(brand2==null){
        	// INVISIBLE, unlike GONE, keeps the slot's space in the row. Recycled rows need the
        	// else branch to make it VISIBLE again.
        	viewHolder.layout2.setVisibility(View.INVISIBLE);
        }else{
        	viewHolder.layout2.setVisibility(View.VISIBLE);
        	viewHolder.nameLbl2.setText(brand2.getItem_name());
        	ImageLoader.getInstance().displayImage(brand2.getPic(), viewHolder.imageView2, displayListener);
        	bindSubscribe(viewHolder.subscribeLbl2, brand2);
        }
		return convertView;
	}

	/**
	 * 订阅标签：已订阅的点了取消，未订阅的点了订阅
	 */
	private void bindSubscribe(TextView subscribeLbl, final BrandBean brand) {
		subscribeLbl.setText(brand.getIs_subscribe() == 1 ? R.string.sellsoon_subscribed : R.string.sellsoon_subscribe);
		// A new listener replaces the one from the view's previous use, so a recycled label
		// reports the brand it now shows.
		subscribeLbl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the opposite of the current flag: 1 means subscribed, so a tap sends
				// false, and any other value sends true. The bean is not changed here, so the
				// label text changes only when the row is bound again.
				listener.onSubscribeChange(brand.getBrand_id(), brand.getIs_subscribe() != 1);
			}
		});
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		// A null or empty brand list yields no child rows, so getChildView is never asked for that
		// group.
		if(rootList.get(groupPosition).getSellsoonbrands() == null||rootList.get(groupPosition).getSellsoonbrands().size()==0){
			count = 0;
		}else{
			// Rounds half the brand count up: 5 brands give 5/2 + 5%2 = 2 + 1 = 3 rows.
			count = rootList.get(groupPosition).getSellsoonbrands().size()/2+rootList.get(groupPosition).getSellsoonbrands().size()%2;
		}
		return count;
	}

	@Override
	public Object getGroup(int arg0) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return rootList.size();
	}

	@Override
	public long getGroupId(int arg0) {
		return 0;
	}

	@Override
	public View getGroupView(final int position, boolean arg1, View convertView, ViewGroup parent) {
		final SellsoonBean bean = rootList.get(position);
		ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.adapter_sellsoon_parent, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.adapter_sellsoon_parent_title);
            viewHolder.info = (TextView) convertView.findViewById(R.id.adapter_sellsoon_parent_tip);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(bean.getTitle());
        viewHolder.info.setText(bean.getTitle_tip());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}
	
	public void cleanAnimImageList(){
		displayListener.cleanAnimImageList();
	}
	
	private class ViewHolder {
		TextView title;
		TextView info;
	}
	
	private class ViewHolderChild {
		ImageView imageView1;
		TextView nameLbl1;
		TextView subscribeLbl1;
		LinearLayout layout1;
		ImageView imageView2;
		TextView nameLbl2;
		TextView subscribeLbl2;
		LinearLayout layout2;
	}
	
	public interface SubscribeListener {
		/**
		 * Receives the brand id, plus true to subscribe or false to unsubscribe.
		 */
		public void onSubscribeChange(int brandId,boolean isSubscribe);
	}
	

}
