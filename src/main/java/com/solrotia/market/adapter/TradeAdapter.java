/*
 * Rows of the wallet statement: transaction type name, formatted time, signed amount and the
 * balance after it. Each row's TextViews are found once and kept in a ViewHolder stored as the
 * view's tag, so a recycled row only has its text rebound.
 */
package com.solrotia.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.model.TradeBean;
import com.solrotia.market.util.StringUtil;

import java.util.List;

/**
 * 钱包明细的一行：名称、时间、金额、余额
 */
public class TradeAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference; getCount calls size() directly, so it must not be null.
	 */
	private List<TradeBean> list;

	public TradeAdapter(Context context, List<TradeBean> list) {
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
		TradeBean trade = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.adapter_trade, null);
			holder.nameLbl = (TextView) convertView.findViewById(R.id.trade_name);
			holder.timeLbl = (TextView) convertView.findViewById(R.id.trade_time);
			holder.valuesLbl = (TextView) convertView.findViewById(R.id.trade_values);
			holder.remainLbl = (TextView) convertView.findViewById(R.id.trade_remain);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameLbl.setText(trade.getType_name());
		// The stored time goes through StringUtil.getTimeString and is not shown raw.
		holder.timeLbl.setText(StringUtil.getTimeString(trade.getTime()));
		// Only positive amounts get a "+". Negative amounts keep the sign from formatting, and
		// zero shows no sign; for example, 12.5 shows "+" followed by getOneFloatPrice(12.5).
		holder.valuesLbl.setText((trade.getValues() > 0 ? "+" : "") + StringUtil.getOneFloatPrice(trade.getValues()));
		// wallet_remain is a format string resource, and the formatted balance fills its
		// placeholder.
		holder.remainLbl.setText(mContext.getString(R.string.wallet_remain, StringUtil.getOneFloatPrice(trade.getRemain())));
		return convertView;
	}

	private class ViewHolder {
		TextView nameLbl;
		TextView timeLbl;
		TextView valuesLbl;
		TextView remainLbl;
	}
}
