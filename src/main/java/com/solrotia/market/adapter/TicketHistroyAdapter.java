/*
 * List adapter for used or expired deduction tickets; each row shows the amount formatted with two
 * decimals, the usage condition and the end time. Rows use a view holder: the three TextViews are
 * found once when a row is inflated and stored in its tag, and recycled rows reuse them.
 */
package com.solrotia.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.model.TicketBean;
import com.solrotia.market.util.StringUtil;

import java.util.List;

/**
 * 已使用或已过期的抵扣券
 */
public class TicketHistroyAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference and not copied, so changes to the caller's list show after
	 * notifyDataSetChanged. It must not be null, because getCount calls size() directly.
	 */
	private List<TicketBean> list;

	public TicketHistroyAdapter(Context context, List<TicketBean> list) {
		mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TicketBean ticketBean = list.get(position);
		ViewHolder viewHolder;
		// A null convertView means a new row. Otherwise the tag is present, because every row this
		// adapter inflates gets one.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.adapter_ticket_history, null);
			viewHolder.valuesLbl = (TextView) convertView.findViewById(R.id.adapter_ticket_values);
			viewHolder.conditionLbl = (TextView) convertView.findViewById(R.id.adapter_ticket_condition);
			viewHolder.timeLbl = (TextView) convertView.findViewById(R.id.adapter_ticket_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.valuesLbl.setText(StringUtil.getTwoFloatPrice(ticketBean.getMoney()));
		viewHolder.conditionLbl.setText(ticketBean.getCondition());
		// The end time is shown exactly as the string stored in the bean.
		viewHolder.timeLbl.setText(ticketBean.getEnd_time());
		return convertView;
	}

	private class ViewHolder {
		TextView valuesLbl;
		TextView conditionLbl;
		TextView timeLbl;
	}
}
