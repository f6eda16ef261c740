/*
 * Feeds a list view with prize-winner lines that repeat without end. The count is
 * Integer.MAX_VALUE, and every position wraps onto the backing list with a modulo. Each row is one
 * HTML-styled text line built from a winner's user name and prize. The add methods change the list
 * without notifying observers, while clear does notify.
 */
package com.solrotia.market.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.model.PrizeRecordModel;

import java.util.ArrayList;
import java.util.List;

public class ShakeAdapter extends BaseAdapter {
	private List<PrizeRecordModel> list;
	private LayoutInflater mInflater;

	public ShakeAdapter(Context context, List<PrizeRecordModel> list) {
		// Keeps the caller's list itself, so later changes on either side are shared.
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}
	
	public ShakeAdapter(Context context) {
		this.list = new ArrayList<PrizeRecordModel>();
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The huge count means scrolling never reaches an end. Real rows come from position %
		// list.size().
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// With 3 records, position 7 maps to index 7 % 3 = 1.
		return list.get(position%list.size());
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int postition, View convertView, ViewGroup parent) {
		ViewHoler viewHoler;
		if (convertView == null) {
			viewHoler=new ViewHoler();
			convertView = mInflater.inflate(R.layout.adapter_list_layout, null);
			viewHoler.tvText = (TextView) convertView.findViewById(R.id.adapter_list_layout_tv);
			convertView.setTag(viewHoler);
		}else{
			viewHoler=(ViewHoler) convertView.getTag();
		}
		// With an empty list, the row is returned without its text being set.
		if (list != null&&list.size()>0) {
			PrizeRecordModel p = list.get(postition%list.size());
			viewHoler.tvText.setText(Html.fromHtml("<html><font color='#666666'>恭喜</font>  <font color='#ff499c'>"+p.getUser_name()+"</font>  <font color='#666666'>"+p.getUser_prize()+"</font></html>"));
		}
		return convertView;
	}
	
	public void addItemLast(List<PrizeRecordModel> datas) {
		if (datas!=null) {
			list.addAll(datas);
		}
	}
	
	public void addItem(PrizeRecordModel item) {
		list.add(item);
	}
	
	public void addItemNew(PrizeRecordModel item,int pos) {
		list.add(pos, item);
	}
	
	public List<PrizeRecordModel> getList() {
		return list;
	}
	
	public void removeLists(){
		list.removeAll(list);
	}
	
	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}
	
	static class ViewHoler {
		TextView tvText;
	}

}
