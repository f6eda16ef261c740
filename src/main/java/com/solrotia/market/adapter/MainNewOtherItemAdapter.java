/*
 * Shows products two per list row: getCount reports the row count, and double_item maps row n to
 * products 2n and 2n+1. It hides the right half when the last product has no partner. Data arrives
 * through setAdapterdata or is cleared in place by UpdateData, and setUpdate only asks for a
 * redraw after outside changes to the list. Each half loads its picture through the shared
 * ImageLoader and opens BranchActivity when tapped. The constructor looks up the application
 * object and the default display inside a try block, so a failure there only prints a stack trace.
 */
package com.solrotia.market.adapter;

import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotia.market.R;
import com.solrotia.market.activity.BaseActivity;
import com.solrotia.market.activity.BranchActivity;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.listener.AnimateFirstDisplayListener;
import com.solrotia.market.model.ProductBean;

import java.util.List;

/***
 * 限时优惠适配器和热销商品
 * 
 * */
public class MainNewOtherItemAdapter extends BaseAdapter {
	public static final int NEW_PRODUCT = 5;//新品速递
	public static final int HOST_PRODUCT = 10;//热销商品
	public static final int PINPAI_PROCUCT = 15;//精选橱窗
	private int classify_type;//参照变量
	private List<ProductBean> productArray;
	private Display mDisplay;
	private ProductBean newBean;//新品速递
	public boolean new_hot_isload = false;
	private YingmeiApplication application = null;
	private AnimateFirstDisplayListener displayListener=new AnimateFirstDisplayListener();
	private boolean eventListShow=false;
	BaseActivity activity;
	private float referDim;
	public MainNewOtherItemAdapter(BaseActivity baseActivity) {
		try {
			activity = baseActivity;
			// The cast expects the application context to be a YingmeiApplication; if anything
			// here throws, the exception is caught and application and mDisplay stay null.
			application = (YingmeiApplication) activity.getApplicationContext();
			mDisplay = activity.getWindowManager().getDefaultDisplay();//获取屏幕对象
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setAdapterdata(List<ProductBean> listData) {
		// Keeps the caller's list itself, so UpdateData later clears this same object.
		productArray = listData;

		notifyDataSetChanged();
	}
	/***
	 * 刷新列表
	 * */
	public void setUpdate(){
		
		notifyDataSetChanged();
	}
	/***
	 * 清空数据执行刷新操作
	 * */
	public void UpdateData(){
		if(!(productArray==null)){
			productArray.clear();
		}
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Two products share a row: rows = size/2 + size%2. For example, 5 products give 2 + 1 = 3
		// rows, and the last row has only a left item.
		return (productArray != null && productArray.size() != 0) ? productArray.size() / 2 + productArray.size() % 2 : 0;
	}

	@Override
	public Object getItem(int position) {

		return productArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoler viewHolder;
		if (convertView == null) {
			convertView = View.inflate(activity,R.layout.main_item_discount,null);
			viewHolder = new ViewHoler();
			viewHolder.layout_item1 = (LinearLayout) convertView.findViewById(R.id.layout_item1);//限时优惠,热销
			viewHolder.layout_item2=(LinearLayout) convertView.findViewById(R.id.layout_item2);//限时优惠,热销
			viewHolder.img_product_picture1=(ImageView) convertView.findViewById(R.id.img_product_picture1);//限时优惠--热销
			viewHolder.img_product_picture2=(ImageView) convertView.findViewById(R.id.img_product_picture2);
			viewHolder.txt_product_name1=(TextView) convertView.findViewById(R.id.txt_product_name1);//名称
			viewHolder.txt_product_price1=(TextView) convertView.findViewById(R.id.txt_product_price1);//价格
			viewHolder.txt_product_name2=(TextView) convertView.findViewById(R.id.txt_product_name2);
			viewHolder.txt_product_price2=(TextView) convertView.findViewById(R.id.txt_product_price2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHoler) convertView.getTag();
		}
		
		//每行显示两个产品，有的只是显示左边，右边留空
		double_item(position, viewHolder);
		return convertView;
	}
	/***
	 * 商品一行显示两个
	 * 
	 */
	ProductBean  product2;
	/**
	 * For row 2 in a list of 5 products, product1 is index 4 and index 5 is past size - 1 = 4, so
	 * product2 stays null and the right half is hidden.
	 */
	private void double_item(int position, ViewHoler viewHolder) {
		ProductBean product1 = productArray.get(position * 2);
		// product2 is a field, so it is reset on every call; otherwise the previous row's right
		// product would carry over.
		product2 = null;
		if ((position * 2 + 1) <= productArray.size() - 1) {
			product2 = productArray.get(position * 2 + 1);
		}

		// Name and price are blanked on both halves; only the picture comes from the product.
		viewHolder.txt_product_name1.setText("");
		viewHolder.txt_product_price1.setText("");
		ImageLoader.getInstance().displayImage(product1.getPic(),viewHolder.img_product_picture1,displayListener);
		// A new listener is set on each bind so a recycled row acts on its current data. The size
		// check inside skips navigation if the list has been cleared since.
		viewHolder.layout_item1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(productArray.size()!=0){
					Intent intent=new Intent(activity, BranchActivity.class);
					activity.startActivity(intent);
				}
			}
		});
		if (product2 == null) {
			// INVISIBLE rather than GONE keeps the empty right half's space in the row layout.
			viewHolder.layout_item2.setVisibility(View.INVISIBLE);
		} else {
			// This must be reset to VISIBLE because a recycled row may have hidden it for an
			// unpaired last product.
			viewHolder.layout_item2.setVisibility(View.VISIBLE);
			viewHolder.txt_product_name2.setText("");
			viewHolder.txt_product_price2.setText("");
			ImageLoader.getInstance().displayImage(product2.getPic(),viewHolder.img_product_picture2,displayListener);
			viewHolder.layout_item2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(productArray.size()!=0){
						Intent intent=new Intent(activity, BranchActivity.class);
						activity.startActivity(intent);
					}
				}
			});
		}
		

	}

	static class ViewHoler {
		//左边区域
		LinearLayout layout_item1;
		//右边区域
		LinearLayout layout_item2;
		//左边图片
		ImageView img_product_picture1;
		//右边图片
		ImageView img_product_picture2;
		//左边产品名称
		TextView  txt_product_name1;
		//左边产品价格
		TextView txt_product_price1;
		//右边产品名称
		TextView txt_product_name2;
		//右边产品价格
		TextView txt_product_price2;
	}
	/***
	 * 释放图片加载器加载的图片
	 * */
	public void cleanAnimImageList() {
		displayListener.cleanAnimImageList();
	}

}
