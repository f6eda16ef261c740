/*
 * Adapter for auto-complete suggestions: each row is a bare TextView showing one string from
 * mList, and a recycled view is reused when one is given.
 */
package com.solrotia.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动补全（邮箱后缀）的候选列表。
 */
public class AutoTextViewAdapter extends BaseAdapter {

	/**
	 * Public, so it can be filled from outside; the list view sees changes only after
	 * notifyDataSetChanged.
	 */
	public List<String> mList = new ArrayList<String>();
	private Context mContext;

	public AutoTextViewAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = convertView == null ? new TextView(mContext) : (TextView) convertView;
		tv.setText(mList.get(position));
		return tv;
	}
}
