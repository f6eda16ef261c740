/*
 * Backs a comment list with MoreCommentModel items, each drawn with the morecommentitem layout
 * showing avatar, nickname, date and text. The text gets the reply nickname in front when there is
 * one. Tapping a row's comment_del view passes that comment to the CommentCallBack if a user is
 * logged in, and otherwise opens the login screen. Only clear refreshes the list after changing
 * mInfos; after the other add and remove methods the caller must call notifyDataSetChanged.
 */
package com.solrotia.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotia.market.R;
import com.solrotia.market.activity.LoginActivity;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.listener.AnimateFirstDisplayListener;
import com.solrotia.market.model.MoreCommentModel;
import com.solrotia.market.widget.grid.pulllistview.LaMaListView;

import java.util.ArrayList;
import java.util.List;

public class MoreCommentAdapter extends BaseAdapter {
	public boolean isshows = false;

	/**
	 * Receives the tapped comment through replyDeal. The click handler calls it without a null
	 * check, so the constructor needs a non-null value.
	 */
	private MyCommentAdapter.CommentCallBack callBack;
	private Context mContext;
	private LaMaListView mListView;
	public ArrayList<MoreCommentModel> mInfos;

	public int listCount = 0;

	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	private AnimateFirstDisplayListener displayListener = new AnimateFirstDisplayListener();

	public MoreCommentAdapter(Context context, LaMaListView mAdapterView,
			MyCommentAdapter.CommentCallBack callBack) {
		this.mContext = context;
		this.mInfos = new ArrayList<MoreCommentModel>();
		this.mListView = mAdapterView;
		imageLoader = ImageLoader.getInstance();
		inflater = LayoutInflater.from(context);
		this.callBack = callBack;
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

	public void addItemLast(List<MoreCommentModel> datas) {
		if (null != datas) {
			mInfos.addAll(datas);
		}
	}

	public void addItem(MoreCommentModel item) {
		mInfos.add(item);
	}

	public void addItemNew(MoreCommentModel item, int pos) {
		mInfos.add(pos, item);
	}

	public List<MoreCommentModel> getList() {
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
		// Each newly inflated row keeps its looked-up child views in a ViewHolder stored as the
		// view tag, so a recycled row skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.morecommentitem, null);
			holder.comment_logo = (ImageView) convertView
					.findViewById(R.id.comment_logo);
			holder._username = (TextView) convertView
					.findViewById(R.id._username);
			holder._date = (TextView) convertView.findViewById(R.id._date);
			holder.comment_content = (TextView) convertView
					.findViewById(R.id.comment_content);
			holder.comment_del = (TextView) convertView
					.findViewById(R.id.comment_del);
			holder.comment_item_re = (RelativeLayout)convertView.findViewById(R.id.comment_item_re);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final MoreCommentModel comment = mInfos.get(position);
		if (comment != null) {
			imageLoader.displayImage(comment.getAvatar(), holder.comment_logo,
					displayListener);
			holder._username.setText(comment.getNickname());
			holder._date.setText(comment.getCreate_at());

			// With a reply nickname the text reads "nickname: content", for example "X" and "ok"
			// give "X: ok". An empty or null nickname shows the content alone.
			if (!TextUtils.isEmpty(comment.getReply_nickname())) {
				holder.comment_content.setText(comment.getReply_nickname()
						+ ": " + comment.getContent());
			} else {
				holder.comment_content.setText(comment.getContent());
			}
			// The comment is kept on the view itself, and the handler reads it back from the
			// clicked view. Resetting it on every bind keeps a recycled row pointing at its
			// current comment.
			holder.comment_del.setTag(comment);
			holder.comment_del.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Login is checked at click time, so a user who logs in after the list was
					// drawn goes straight to the callback.
					if(YingmeiApplication.getInstance().isLogin()){
						MoreCommentModel comment = (MoreCommentModel) v.getTag();
						callBack.replyDeal(comment);
					}else{
						Intent intentLogionToAddress = new Intent(mContext,
								LoginActivity.class);
						// Opens the login screen with requestType set to -1.
						intentLogionToAddress.putExtra("requestType", -1);
						mContext.startActivity(intentLogionToAddress);
					}
				}
			});
		}

		return convertView;
	}

	/**
	 * Holds the row's child views. One is created per inflated row and reused through the view
	 * tag.
	 */
	class ViewHolder {
		public ImageView comment_logo;
		public TextView _username;
		public TextView _date;
		public TextView comment_content;
		public TextView comment_del;
		public RelativeLayout comment_item_re;
		
	}
}
