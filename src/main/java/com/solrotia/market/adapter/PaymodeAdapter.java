/*
 * Lists payment methods for an order, one row per PaymodeBean, each with a name, an icon chosen by
 * pay type and a check mark that mirrors the bean's selected flag. The wallet type swaps the name
 * for a wallet layout whose hint appears only when the wallet is not bound. The list passed in is
 * kept and read on every call, so callers change the beans and notify the adapter to update the
 * check marks.
 */
package com.solrotia.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.model.PaymodeBean;

import java.util.List;

public class PaymodeAdapter extends BaseAdapter {

	/**
	 * Pay type codes compared with getPay_type in getView.
	 */
	public static final int PAYMODE_WALLET = 1;
	public static final int PAYMODE_ALIYPAY = 2;
	public static final int PAYMODE_WEIXIN = 3;
	public static final int PAYMODE_YINLIAN = 4;

	private Context mContext;
	private List<PaymodeBean> list;

	public PaymodeAdapter(Context context, List<PaymodeBean> list) {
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
		// Every row reports id -1.
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		PaymodeBean bean = list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.adapter_paymode_new, null);
			holder.nameLbl = (TextView) convertView.findViewById(R.id.adapter_paymode_name);
			holder.walletHintLbl = (TextView) convertView.findViewById(R.id.orderpay_wallet_hint);
			holder.checkbox = (ImageView) convertView.findViewById(R.id.adapter_paymode_checkbox);
			holder.icon = (ImageView) convertView.findViewById(R.id.adapter_paymode_icon);
			holder.walletNobindLayout = (LinearLayout) convertView.findViewById(R.id.orderpay_wallet_nobind_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.nameLbl.setText(bean.getPay_name());
		holder.checkbox.setSelected(bean.isSelected());

		// The name is made visible and the wallet layout hidden on every bind, because the wallet
		// case swaps them and views are recycled.
		holder.nameLbl.setVisibility(View.VISIBLE);
		holder.walletNobindLayout.setVisibility(View.GONE);
		// Default icon for any type without its own case below, PAYMODE_YINLIAN included.
		int iconRes = R.drawable.icon_orderpay_cash;

		switch (bean.getPay_type()) {
			case PAYMODE_ALIYPAY :
				iconRes = R.drawable.icon_orderpay_alipay;
				break;
			case PAYMODE_WALLET :
				iconRes = R.drawable.icon_orderpay_wallet;
				holder.walletNobindLayout.setVisibility(View.VISIBLE);
				holder.nameLbl.setVisibility(View.GONE);
				// The hint shows only for a wallet that is not bound.
				holder.walletHintLbl.setVisibility(bean.isBind() ? View.GONE : View.VISIBLE);
				break;

			case PAYMODE_WEIXIN :
				iconRes = R.drawable.icon_orderpay_weixin;
				break;
			default :
				break;
		}

		holder.icon.setImageResource(iconRes);
		return convertView;
	}

	private class ViewHolder {
		public TextView nameLbl;

		public ImageView icon;
		public TextView walletHintLbl;// 未绑定的钱包
		public ImageView checkbox;
		public LinearLayout walletNobindLayout;// 未绑定
	}
}
