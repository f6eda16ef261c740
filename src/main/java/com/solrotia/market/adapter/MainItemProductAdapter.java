/*
 * Feeds a product grid from a list of EvaluateBean and binds each item's avatar image through the
 * shared ImageLoader with an AnimateFirstDisplayListener. The list can be given in the
 * constructor, replaced with setAdapterData, extended with setData, or emptied with UpdateData.
 * Replacing and clearing trigger a redraw, while appending does not. cleanAnimImageList forwards
 * to the listener so its record of animated images can be cleared.
 */
package com.solrotia.market.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotia.market.R;
import com.solrotia.market.listener.AnimateFirstDisplayListener;
import com.solrotia.market.model.EvaluateBean;

import java.util.ArrayList;
import java.util.List;

public class MainItemProductAdapter extends BaseAdapter {
	private Context context;
	private List<EvaluateBean> productlists;
	/**
	 * One listener instance per adapter, shared by every displayImage call this adapter makes.
	 */
	private AnimateFirstDisplayListener displayListener=new AnimateFirstDisplayListener();
	public MainItemProductAdapter(Context mcontext) {
		context = mcontext;
	}
	public MainItemProductAdapter(Context mcontext,List<EvaluateBean> productlists) {
		context = mcontext;
		this.productlists=productlists;
	}
	public void setAdapterData(List<EvaluateBean> productlists){
		// Keeps the caller's list object itself, so later clear or addAll calls act on that same
		// list.
		this.productlists=productlists;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return (productlists!=null&&productlists.size()>0)?productlists.size():0;
	}

	@Override
	public EvaluateBean getItem(int position) {
		return productlists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setData(List<EvaluateBean> productlistdata) {
		// Appends to the current list, creating it first if none is set. The new items show only
		// after the caller calls notifyDataSetChanged.
		if (productlists == null) {
			productlists = new ArrayList<EvaluateBean>();
		}
		productlists.addAll(productlistdata);
	}
	/***
	 * 清空数据执行刷新操作
	 * */
	public void UpdateData(){
		if(!(productlists==null)){
			// Clearing empties the list in place, which also empties the list the caller passed
			// in; a null list is left null.
			productlists.clear();
		}
		
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoler viewholder;
		if (convertView == null) {
			// Inflating with the parent and false applies the parent's layout params without
			// attaching the view, since the adapter view attaches it itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.product_item_view, parent,false);
			viewholder=new ViewHoler();
			//单击效果
			viewholder.ll_layout_griditem=(LinearLayout) convertView.findViewById(R.id.ll_layout_griditem);
			//布局顶部标志
			viewholder.adapter_product_label=(ImageView) convertView.findViewById(R.id.adapter_product_label);
			//商品图片
			viewholder.adapter_product_imageview=(ImageView) convertView.findViewById(R.id.adapter_product_imageview);
			//产品已销售完图标
			viewholder.adapter_product_saleout=(ImageView) convertView.findViewById(R.id.adapter_product_saleout);
			viewholder.tv_limit_logo=(TextView) convertView.findViewById(R.id.tv_limit_logo);
			//产品名称
			viewholder.adapter_product_name=(TextView) convertView.findViewById(R.id.adapter_product_name);
			//销售价格
			viewholder.txt_sales_price=(TextView) convertView.findViewById(R.id.txt_sales_price);
			//市场价格
			viewholder.txt_market_price=(TextView) convertView.findViewById(R.id.txt_market_price);
			// The strike-through flag is set only when the view is created; recycled views keep it
			// because the same TextView and paint are reused.
			viewholder.txt_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			//宝贝适合年龄
			viewholder.txt_age=(TextView) convertView.findViewById(R.id.txt_age);
			
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHoler) convertView.getTag();
		}

		// The position indexes the list directly, one item per cell, matching getCount.
		ImageLoader.getInstance().displayImage(productlists.get(position).getAvatar(),viewholder.adapter_product_imageview,displayListener);
		return convertView;
	}
	
	static class ViewHoler{
		//布局顶部标志
		ImageView adapter_product_label;
		//商品图片
		ImageView adapter_product_imageview;
		//商品已售完
		ImageView adapter_product_saleout;
		//产品名称
		TextView adapter_product_name,tv_limit_logo;
		//产品国家,分量
		TextView txt_title;
		//分享图标
		ImageView txt_tag_id;
		LinearLayout ll_layout_griditem;
		TextView txt_sales_price;
		TextView txt_market_price;
		TextView txt_age;
	}
	public void cleanAnimImageList() {
		displayListener.cleanAnimImageList();
	}
}
