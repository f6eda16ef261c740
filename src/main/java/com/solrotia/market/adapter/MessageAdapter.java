/*
 * Renders a chat history in which each MessageBean appears either as a sent bubble or a received
 * bubble, chosen by isForm_client. Both bubble layouts sit in one inflated row, so getView shows
 * one and hides the other instead of using separate view types. It then fills the time through
 * StringUtil.getTimeString and the content through StringUtil.getStringIgnoreNull. The sender's
 * avatar is loaded into a CustomShapeImageView through the shared ImageLoader for every row.
 */
package com.solrotia.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotia.market.R;
import com.solrotia.market.listener.AnimateFirstDisplayListener;
import com.solrotia.market.model.MessageBean;
import com.solrotia.market.util.StringUtil;
import com.solrotia.market.widget.CustomShapeImageView;

import java.util.List;

public class MessageAdapter extends BaseAdapter{
	private Context mContext;
	private List<MessageBean> list;
	private  ImageLoader imageLoader;
	private AnimateFirstDisplayListener displayListener = new AnimateFirstDisplayListener();
	public MessageAdapter(Context context ,List<MessageBean> list) {
		this.mContext = context;
		imageLoader=ImageLoader.getInstance();
		this.list=list;
	}
	@Override
	public int getCount() {
		// The list passed to the constructor must not be null, since its size is read directly.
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
		MessageBean msg = list.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.adapter_message, null);
			viewHolder.sendLayout = (LinearLayout) convertView.findViewById(R.id.adapter_msg_send_layout);
			viewHolder.receiveLayout = (LinearLayout) convertView.findViewById(R.id.adapter_msg_receive_layout);
			viewHolder.sendTimeLbl = (TextView) convertView.findViewById(R.id.adapter_msg_time_send);
			viewHolder.sendContentLbl = (TextView) convertView.findViewById(R.id.adapter_msg_content_send);
			viewHolder.tv_time= (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.receiveTimeLbl = (TextView) convertView.findViewById(R.id.adapter_msg_time_receive);
			viewHolder.receiveContentLbl = (TextView) convertView.findViewById(R.id.adapter_msg_content_receive);
			viewHolder.u_img= (CustomShapeImageView) convertView.findViewById(R.id.u_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both visibilities are set on every bind. A recycled row that last showed a sent message
		// therefore hides its send bubble for a received one, and the reverse.
		viewHolder.sendLayout.setVisibility(msg.isForm_client() ? View.VISIBLE : View.GONE);
		viewHolder.receiveLayout.setVisibility(!msg.isForm_client() ? View.VISIBLE : View.GONE);
		
		// Only the visible side's labels are written; the hidden side keeps text from an earlier
		// message but is not shown.
		if (msg.isForm_client()) {
			viewHolder.sendTimeLbl.setText(StringUtil.getTimeString(msg.getTime()));
			viewHolder.sendContentLbl.setText(StringUtil.getStringIgnoreNull(msg.getContent()));
		} else {
			viewHolder.receiveTimeLbl.setText(StringUtil.getTimeString(msg.getTime()));
			viewHolder.receiveContentLbl.setText(StringUtil.getStringIgnoreNull(msg.getContent()));
		}

		// The avatar is loaded whether the message was sent or received, always into the single
		// u_img view.
		imageLoader.displayImage(msg.getUser_img(), viewHolder.u_img, displayListener);
		return convertView;
	}

	private class ViewHolder {
		LinearLayout sendLayout;
		LinearLayout receiveLayout;
		TextView tv_time;
		TextView sendTimeLbl, sendContentLbl;
		TextView receiveTimeLbl, receiveContentLbl;
		CustomShapeImageView u_img;
	}

}
