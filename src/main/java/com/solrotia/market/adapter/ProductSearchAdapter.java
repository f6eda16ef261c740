/*
 * Lays out search results as a grid inside a list: each list row is a horizontal LinearLayout
 * holding up to `columns` cells. getCount returns the number of rows. getView takes that row's
 * slice of mInfos, adds any missing cell views, hides every cell, then shows and fills the cells
 * that have data. Filling sets the image, title and price, plus click handlers that open
 * ProductDetailActivity with the goods id. Items are appended through the add methods without a
 * redraw; only clear() notifies the view.
 */
package com.solrotia.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotia.market.R;
import com.solrotia.market.activity.ProductDetailActivity;
import com.solrotia.market.listener.AnimateFirstDisplayListener;
import com.solrotia.market.model.MoreCommentModel;
import com.solrotia.market.model.SearchProModel;
import com.solrotia.market.util.SettingUtil;
import com.solrotia.market.widget.CustomShapeImageView;
import com.solrotia.market.widget.grid.pulllistview.LaMaListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品适配器类 
 */
public class ProductSearchAdapter extends BaseAdapter{
	public static int flag = -1;
	public boolean isshows=false;
	public int listCount = 0;

	private Context mContext;
	/**
	 * Cells per row; it sets both the row count and each cell's width.
	 */
	private int columns = 2;
	private int is_reply;
	
	private CustomShapeImageView iv_user_icon;
	//行数
	private int count;
	public  ArrayList<SearchProModel> mInfos;
	private LayoutInflater inflater;
	private CommentCallBack callBack;
	private LaMaListView mListView;
	private int screen = SettingUtil.getDisplaywidthPixels();
	/**
	 * Gap between cells in dp, used both as a cell margin and in the width calculation.
	 */
	private int columnWidth = 10;

	private ImageLoader imageLoader;//图片库
	private AnimateFirstDisplayListener displayListener = new AnimateFirstDisplayListener();
	
	private int type;
	public ProductSearchAdapter(Context context, int type){
		mContext = context;
		mInfos = new ArrayList<SearchProModel>();
		imageLoader = ImageLoader.getInstance();//图片库
		inflater = LayoutInflater.from(mContext);
		this.type = type;
	}
	
	/**
	 * 计算行数
	 */
	@Override
	public int getCount() {
			// Rounds up so a partial last row still counts: 5 items in 2 columns gives 5/2 = 2,
			// plus 1 for the remainder, so 3 rows.
			int all = mInfos.size();
			if ((all%columns)==0 ){
				count = all/columns;
			}else{
				count = all/columns+1; 
			}
		return count;
	}

	@Override
	public Object getItem(int arg0) {
		return mInfos.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	class ViewHolder{
		public LinearLayout item_li;
		public ImageView pro_img;
		public TextView pro_name;
		public TextView pro_price;
	}
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		try {
			// 计算一行里面包涵的格子数
			List<SearchProModel> datas = new ArrayList<SearchProModel>();
			// Starts at this row's first item and stops after `columns` items or at the list end:
			// with 5 items, row 1 takes items 2 and 3, and row 2 takes only item 4.
			for (int i=position*columns;i<mInfos.size() ;i++){
				if(datas.size()<columns){
					datas.add(mInfos.get(i));
				}else{
					//结束本次循环
					break;
				}
			}
	
			LinearLayout lin;
			// A recycled row is assumed to be the LinearLayout built here.
			if(v==null){
				AbsListView.LayoutParams param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.
						MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lin = new LinearLayout(mContext);
				lin.setOrientation(LinearLayout.HORIZONTAL);
				lin.setLayoutParams(param);
			}else{
				lin = (LinearLayout) v;
			}
			int  i;
			//如果列数小于最大列数
			if(lin.getChildCount() < datas.size()){
				for ( i = lin.getChildCount();i< datas.size();i++){
					View item = inflater.inflate(R.layout.searchproductitem, null);
					lin.addView(item);
					ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.
							WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					// Left and top margins of columnWidth dp converted to pixels; right and bottom
					// stay 0.
					int value = SettingUtil.dip2px(columnWidth);
					((LinearLayout.LayoutParams) params).setMargins(value ,value,0,0);
					item.setLayoutParams(params);
				}
			}
			//先隐藏所有格子，有数据的格子在下面重新显示
			for(i = 0; i < lin.getChildCount(); i++){
				View itemView = lin.getChildAt(i);
				View item_li = itemView.findViewById(R.id.item_li);
				item_li.setVisibility(View.GONE);
			}
			for( i=0;i< datas.size();i++){
				View itemView = lin.getChildAt(i);
				// The holder is cached in the cell's tag, so the width calculation runs once per
				// cell view.
				ViewHolder holder = (ViewHolder) itemView.getTag();
				if (holder == null){
					holder = new ViewHolder();
					holder.item_li = (LinearLayout) itemView.findViewById(R.id.item_li);
					holder.pro_img = (ImageView)  itemView.findViewById(R.id.pro_img);

					holder.pro_name = (TextView)  itemView.findViewById(R.id.pro_name);
					holder.pro_price = (TextView)  itemView.findViewById(R.id.pro_price);

					//计算图片的宽高
					int w = (SettingUtil.getDisplaywidthPixels() - (columns + 1) * SettingUtil.dip2px(columnWidth)) / columns;
					//根据计算的宽度设置控件的宽度
					holder.item_li.getLayoutParams().width = w;
					holder.pro_img.getLayoutParams().width = w;
					holder.pro_img.getLayoutParams().height = w;
					itemView.setTag(holder);
				 }
				final SearchProModel m = datas.get(i);
				if ( m != null){
					holder.item_li.setVisibility(View.VISIBLE);
					imageLoader.displayImage(m.getImage(), holder.pro_img, displayListener);
					holder.pro_name.setText(m.getTitle());
					holder.pro_price.setText(m.getEvent_price());
					// Both the image and its container open the same product; the listeners are
					// replaced on each bind so they use the current item.
					holder.pro_img.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ProductDetailActivity.launch(mContext, m.getGoods_id(), "");
						}
					});
					holder.item_li.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ProductDetailActivity.launch(mContext, m.getGoods_id(), "");
						}
					});
					
				}
			}
			return lin;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}
	public void addItemLast(List<SearchProModel> datas) {
		// A null list is ignored; no notification is sent.
		if(datas!=null)
			mInfos.addAll(datas);
	}
	public void addItem(SearchProModel item){
		mInfos.add(item);
	}
	
	public void addItemNew(SearchProModel item,int postion){
		// Inserts at the index; List.add throws IndexOutOfBoundsException if postion is greater
		// than the size.
		mInfos.add(postion, item);
	}
	
	public interface CommentCallBack{
		public void replyDeal(MoreCommentModel infoModel);
		public void onCallBackResume();
		public void refreshAdapter();
	}


	public List<SearchProModel> getList() {

		return mInfos;
	}

	public void removeLists() {
		// Empties the list but, unlike clear(), does not notify the view.
		mInfos.removeAll(mInfos);

	}

	public void clear() {
		mInfos.clear();
		notifyDataSetChanged();
	}

}
