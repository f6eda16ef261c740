/*
 * Backs a message list with MessageModel items and draws each row in one of two layouts, fixed by
 * the tip value given to the constructor. With tip 1 a row shows the title and a count badge. With
 * any other value a row shows a tag and title line, and tapping it first reports the message id to
 * the server through update_view_type and then opens the refund or logistics screen. Callers
 * change mInfos through the add and remove methods, but only clear refreshes the list, so after
 * the others the caller must call notifyDataSetChanged. The server's reply comes back on
 * httpHander, which only logs it.
 */
package com.solrotia.market.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotia.market.R;
import com.solrotia.market.activity.ExpressInfoActivity;
import com.solrotia.market.activity.RefundOrderInfoActivity;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.listener.AnimateFirstDisplayListener;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.model.MessageModel;
import com.solrotia.market.request.UpdateViewTypeRequest;
import com.solrotia.market.response.UpdateViewTypeResponse;
import com.solrotia.market.util.HLog;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.widget.grid.pulllistview.LaMaListView;

import java.util.ArrayList;
import java.util.List;

public class MessageBaseAdapter extends BaseAdapter {
	public boolean isshows = false;
	private Context mContext;
	private LaMaListView mListView;
	public ArrayList<MessageModel> mInfos;

	public int listCount = 0;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private AnimateFirstDisplayListener displayListener = new AnimateFirstDisplayListener();

	/**
	 * Chooses the row layout for the adapter's whole life: 1 means the messageitem layout with a
	 * count badge, and any other value means messageitemtwo with a click handler. Because it never
	 * changes, a recycled row always has the layout that the current branch expects.
	 */
	private int tip = 0;

	public MessageBaseAdapter(Context context, LaMaListView mAdapterView, int tip) {
		this.mContext = context;
		this.mInfos = new ArrayList<MessageModel>();
		this.mListView = mAdapterView;
		imageLoader = ImageLoader.getInstance();
		inflater = LayoutInflater.from(context);
		this.tip = tip;
	}

	@Override
	public int getCount() {
		return mInfos.size() == 0 ? 0 : mInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void addItemLast(List<MessageModel> datas) {
		if (null != datas) {
			mInfos.addAll(datas);
		}
	}

	public void addItem(MessageModel item) {
		mInfos.add(item);
	}

	public void addItemNew(MessageModel item, int pos) {
		mInfos.add(pos, item);
	}

	public List<MessageModel> getList() {
		return mInfos;
	}

	public void removeLists() {
		mInfos.removeAll(mInfos);
	}

	public void clear() {
		mInfos.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated for the current tip and its holder is stored as the view tag, so
		// recycled rows skip findViewById. msg_number is looked up only for tip 1, and
		// message_re_two and msg_buttom_re only for other values.
		if (convertView == null) {
			holder = new ViewHolder();
			if(tip == 1){
				convertView = inflater.inflate(R.layout.messageitem, null);
				holder.msg_number = (TextView) convertView
						.findViewById(R.id.mes_number);
			}else{
				convertView = inflater.inflate(R.layout.messageitemtwo, null);
				holder.msg_buttom_re = (RelativeLayout) convertView
						.findViewById(R.id.msg_buttom_re);
				holder.message_re_two = (RelativeLayout) convertView.findViewById(R.id.message_re_two);
			}
			holder.msg_img = (ImageView) convertView.findViewById(R.id.msg_img);
			holder.msg_tip = (TextView) convertView.findViewById(R.id.msg_tip);
			holder.msg_content = (TextView) convertView
					.findViewById(R.id.msg_content);
			holder.msg_date = (TextView) convertView
					.findViewById(R.id.msg_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any exception while binding is printed, and the row is returned with whatever it already
		// showed.
		try {
			final MessageModel message = mInfos.get(position);
			if (message != null) {
				imageLoader.displayImage(message.getImg(), holder.msg_img,
						displayListener);
				holder.msg_content.setText(message.getContent());
				holder.msg_date.setText(message.getNew_time());
				if(tip == 1){
					holder.msg_tip.setText(message.getTitle());
					// The badge is hidden first and shown only for a positive total, so a total of
					// 3 shows "3" and a total of 0 leaves it hidden on a recycled row.
					holder.msg_number.setVisibility(View.GONE);
					if(message.getTotal() > 0){
						holder.msg_number.setText(message.getTotal() + "");
						holder.msg_number.setVisibility(View.VISIBLE);
					}else{
						holder.msg_number.setVisibility(View.GONE);
					}
				}else{
					// When there is a tag, the line is the tag in one color, two spaces, then the
					// title in a second color; otherwise it is the title alone. Html.fromHtml
					// turns the font tags into colored spans.
					if (!TextUtils.isEmpty(message.getTag())) {
						holder.msg_tip.setText(Html.fromHtml("<html><font color='#ff4a9b'>"
								+ message.getTag()
								+ "</font><font color='#333333'>  "
								+ message.getTitle() + "</font></html>"));
					} else {
						holder.msg_tip
						.setText(Html
								.fromHtml("<html><font color='#333333'>"
										+ message.getTitle() + "</font></html>"));

					}
					// The listener is set again on every bind so that it uses this row's message
					// and not the one a recycled view showed before.
					holder.message_re_two.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							try {
								// The read report is sent before navigating. An exception here,
								// such as one from converting the id or from a null goods or type,
								// is printed and no screen opens.
								update_view_type(Integer.valueOf(message.getId()));
								// Only type "refund" opens the refund screen, which receives the
								// goods bean. Every other type opens the logistics screen.
								if(message.getType().equals("refund")){
									Intent intent = new Intent(mContext,RefundOrderInfoActivity.class);//退款跳转
									intent.putExtra("data", message.getGoods());
									// Appending "" makes a String even when the order id is null,
									// in which case the extra holds the text "null".
									String order_id = message.getGoods().getOrder_id();
									intent.putExtra("order_id", order_id+"");
									mContext.startActivity(intent);
								}else{
									Intent intent = new Intent(mContext,ExpressInfoActivity.class);//跳转到物流
									intent.putExtra("product_id", message.getGoods().getGoods_id());
									intent.putExtra("order_id", message.getGoods().getOrder_id());
									mContext.startActivity(intent);
								}
							}
							catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	/**
	 * Does nothing unless a user is logged in. Otherwise it posts the message id with the user id
	 * and token, and the reply is routed to httpHander.
	 */
	public void update_view_type(int id){
		if(YingmeiApplication.getInstance().isLogin()){
			UpdateViewTypeRequest request = new UpdateViewTypeRequest();
			request.setId(id);
			request.setUser_id(YingmeiApplication.getInstance().getLoginUserId());
			request.setUser_token(YingmeiApplication.getInstance().getUserToken());
			HttpUtil.doPost(mContext,
					request.getTextParams(mContext), new HttpHandler(mContext,
							httpHander, request));
		}
	}

	/**
	 * Which fields get filled depends on tip: msg_number stays null for non-1 adapters, and the
	 * two RelativeLayouts stay null for tip 1.
	 */
	class ViewHolder {
		public ImageView msg_img;
		public TextView msg_content;
		public TextView msg_date;
		public TextView msg_tip;
		public TextView msg_number;
		public RelativeLayout msg_buttom_re;
		public RelativeLayout message_re_two;
	}

	/**
	 * Bound to the looper of the thread that builds the adapter. For what == 1 it treats obj as an
	 * UpdateViewTypeResponse and logs its message; other values are ignored.
	 */
	@SuppressLint("HandlerLeak")
	public Handler httpHander = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				UpdateViewTypeResponse data = ((UpdateViewTypeResponse) msg.obj);
				HLog.d("ret---" + msg.what, data.getMsg());
				break;
			}
		}
	};
}
