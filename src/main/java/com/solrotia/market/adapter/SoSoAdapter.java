/*
 * Lists search terms as labels, and tapping one opens ProSearchActivity with that term's name.
 * Each label is sized from the display width, and the first row gets a different colour from the
 * rest. The public mInfos list is filled through the add methods, which do not notify observers;
 * clear empties it and notifies.
 */
package com.solrotia.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotia.market.R;
import com.solrotia.market.activity.ProSearchActivity;
import com.solrotia.market.listener.AnimateFirstDisplayListener;
import com.solrotia.market.model.AllSearchModel;
import com.solrotia.market.model.MoreCommentModel;
import com.solrotia.market.util.SettingUtil;
import com.solrotia.market.widget.CustomShapeImageView;
import com.solrotia.market.widget.grid.pulllistview.LaMaListView;

import java.util.ArrayList;
import java.util.List;

public class SoSoAdapter extends BaseAdapter {
	public boolean isshows = false;
	public int listCount = 0;
	public ArrayList<AllSearchModel> mInfos;
	private LaMaListView mListView;
	private Context mContext;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private CommentCallBack callBack;
	private int type;
	private AnimateFirstDisplayListener displayListener = new AnimateFirstDisplayListener();
	private int screen;

	public SoSoAdapter(Context context, int type) {
		// Display width in pixels, read once. Label sizes in getView are derived from it.
		this.screen = SettingUtil.getDisplaywidthPixels();
		this.mContext = context;
		mInfos = new ArrayList<AllSearchModel>();
		imageLoader = ImageLoader.getInstance();
		inflater = LayoutInflater.from(context);
		this.type = type;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.sosoactivity, null);

			// Scales a 216-unit width against a 720-unit reference. On a 1080 px display this
			// gives 1080*216/720 = 324 px, and the height below is 324*72/216 = 108 px. Integer
			// division truncates, and the size is set only when a row is first inflated.
			int wHeigth = screen * 216 / 720;

			viewHolder.proname = (TextView) convertView
					.findViewById(R.id.proname);
			viewHolder.proname.getLayoutParams().width = wHeigth;
			viewHolder.proname.getLayoutParams().height = wHeigth * 72 / 216;

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A null entry is left unbound, and the view is returned as inflated or as last bound.
		final AllSearchModel m = mInfos.get(position);

		if (m != null) {
			// Only row 0 gets the highlight colour. The else branch resets recycled rows to the
			// normal colour.
			if (position ==0) {
				viewHolder.proname.setTextColor(mContext.getResources().getColor(R.color.color_ff44));
			}else {
				viewHolder.proname.setTextColor(mContext.getResources().getColor(R.color.color_66));
			}
			viewHolder.proname.setText(m.getName());
			// The listener captures this row's model, and replacing it on each bind keeps a
			// recycled label pointing at its current term.
			viewHolder.proname.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ProSearchActivity.launch(mContext,m.getName());				
				}
			});
		}

		return convertView;
	}

	public int getCount() {
		// Returns the list size; the empty case also gives 0.
		return mInfos.size() == 0 ? 0 : mInfos.size();
	}

	public Object getItem(int position) {
		return mInfos.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	private CustomShapeImageView iv_user_icon;

	class ViewHolder {
		public TextView _username;
		public ImageView comment_logo;
		public TextView _date;

		public TextView guanzhu;
		public TextView weixin;
		public CustomShapeImageView iv_user_icon;
		public TextView comment_content;
		public TextView comment_del;
		public TextView temai_title;
		public ImageView temai_logo;
		public RelativeLayout comment_special;
		public TextView proname;
	}

	public void addItemLast(List<AllSearchModel> datas) {
		if (datas != null) {
			mInfos.addAll(datas);
		}
	}

	public void addItem(AllSearchModel item) {
		mInfos.add(item);
	}

	public void addItemNew(AllSearchModel item, int pos) {
		mInfos.add(pos, item);
	}

	public List<AllSearchModel> getList() {
		return mInfos;
	}

	public void removeLists() {
		mInfos.removeAll(mInfos);
	}

	public void clear() {
		mInfos.clear();
		notifyDataSetChanged();
	}

	private int is_reply;

	public interface CommentCallBack {
		public void refreshAdapter();

		public void onCallBackResume();

		public void replyDeal(MoreCommentModel comment);
	}
}
