/*
 * Draws a menu of classification titles with one highlighted row. setListData replaces the backing
 * list and turns null into an empty list. setItemColor stores the highlighted position, which
 * starts at 0, so the first row is highlighted by default. Neither setter calls
 * notifyDataSetChanged, so the caller must trigger a redraw for changes to appear.
 */
package com.solrotia.market.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.activity.BaseActivity;
import com.solrotia.market.model.ClassFicationBean;

import java.util.ArrayList;
import java.util.List;

public class ListViewAdapter extends BaseAdapter {
	private List<ClassFicationBean> list;
	private BaseActivity baseactivity;
	private int selectposition=0;
	public ListViewAdapter(BaseActivity activity) {
		baseactivity = activity;
		
	}
	/***
	 * 设置列表数据
	 * 
	 * @param listData
	 */
	public void setListData(List<ClassFicationBean> listData) {
		// getCount also treats a null list as empty, which covers use before this is first called.
		list = (listData == null) ? new ArrayList<ClassFicationBean>() : listData;
	}

	@Override
	public int getCount() {
		return (list == null || list.size() == 0) ? 0 : list.size();
	}
	public void setItemColor(int seleposition){
		selectposition=seleposition;
	}
	@Override
	public ClassFicationBean getItem(int position) {
		// Out-of-range positions are clamped: with 3 items, -1 returns item 0 and 5 returns item
		// 2. An empty or unset list returns null.
		if (list != null && list.size() != 0) {
			if (position < 0) {
				return list.get(0);
			} else if (position >= list.size()) {
				return list.get(list.size() - 1);
			} else {
				return list.get(position);
			}
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoler viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHoler();
			convertView = View.inflate(baseactivity,R.layout.menu_search_item_listview, null);
			viewHolder.layout_view=(LinearLayout) convertView.findViewById(R.id.layout_view);
			viewHolder.textview_title = (TextView) convertView.findViewById(R.id.textview_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHoler) convertView.getTag();
		}
		
		// Each branch sets both background and text color, so a recycled row never keeps the
		// highlight of the row it last showed.
		if(selectposition==position){
			
			viewHolder.layout_view.setBackgroundColor(Color.WHITE);
			viewHolder.textview_title.setTextColor(baseactivity.getResources().getColor(R.color.main_pink));
		}else{
			viewHolder.textview_title.setTextColor(Color.BLACK);
			viewHolder.layout_view.setBackgroundColor(baseactivity.getResources().getColor(R.color.list_item_bg));
		}
		viewHolder.textview_title.setText(list.get(position).getTitle());
		return convertView;
	}

	static class ViewHoler {
		LinearLayout layout_view;
		TextView textview_title;
	}
}
