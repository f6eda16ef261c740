/*
 * Grid adapter for sub-categories: each cell inflates menu_search_item_gridview once, and after
 * that only its text is rewritten with the CateList title.
 */
package com.solrotia.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.model.CateList;

import java.util.ArrayList;
import java.util.List;

/**
 * 子分类表格：每格一个分类名称。
 */
public class GridViewAdapter extends BaseAdapter {
	private List<CateList> list = new ArrayList<CateList>();
	private Context context;

	public GridViewAdapter(Context context) {
		this.context = context;
	}

	public void setListData(List<CateList> listData) {
		// null becomes an empty list so getCount returns 0. The list is not copied, and this
		// setter does not call notifyDataSetChanged, so the grid redraws only when the caller
		// does.
		list = (listData == null) ? new ArrayList<CateList>() : listData;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CateList getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell keeps its inflated layout; only the title is rebound below.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.menu_search_item_gridview, null);
		}
		((TextView) convertView.findViewById(R.id.textview_title)).setText(list.get(position).getTitle());
		return convertView;
	}
}
