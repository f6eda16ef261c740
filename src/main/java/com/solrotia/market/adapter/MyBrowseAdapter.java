/*
 * Lays out browsed products (FootMarkModel) as a grid inside a list: each list row holds up to
 * columns items side by side, and getCount returns the number of rows, rounded up. The square cell
 * width w is worked out once from the screen width minus the gaps. In edit mode each cell shows a
 * checkbox tied to its model's checked flag. A checkbox change writes the flag back to the model
 * and redraws the list, and getTotal, selectConut, setAllTrue and setAllfalse count or set those
 * flags across mInfos. Tapping a cell opens the product detail screen.
 */
package com.solrotia.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotia.market.R;
import com.solrotia.market.activity.ProductDetailActivity;
import com.solrotia.market.listener.AnimateFirstDisplayListener;
import com.solrotia.market.model.FootMarkModel;
import com.solrotia.market.model.MoreCommentModel;
import com.solrotia.market.util.SettingUtil;
import com.solrotia.market.widget.CustomShapeImageView;
import com.solrotia.market.widget.grid.pulllistview.LaMaListView;

import java.util.ArrayList;
import java.util.List;

public class MyBrowseAdapter extends BaseAdapter {
	public boolean isshows = false;

	private Context mContext;
	private int is_reply;
	public CommentCallBack callBack;
	private LaMaListView mListView;
	public ArrayList<FootMarkModel> mInfos;

	public int listCount = 0;
	public int itemcout;

	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	private AnimateFirstDisplayListener displayListener = new AnimateFirstDisplayListener();

	private CustomShapeImageView iv_user_icon;
	private int count;
	private int screen = SettingUtil.getDisplaywidthPixels();
	/**
	 * Items per list row. getCount, the slicing in getView and the width w all depend on it.
	 */
	private int columns = 2;
	private int columnWidth = 10;
	private int type;
	/**
	 * Controls whether the checkboxes are shown; after changing it, call notifyDataSetChanged so
	 * the rows are drawn again.
	 */
	public boolean isEdit = false;
	int w = 0;
	public static int flag = -1;
	
	public int selectConut = 0;
	
	public MyBrowseAdapter(Context context,int type) {
		this.mContext = context;
		this.mInfos = new ArrayList<FootMarkModel>();
		imageLoader = ImageLoader.getInstance();
		inflater = LayoutInflater.from(context);
		this.type = type;
		// Screen width minus columns + 1 gaps, split evenly. For example, with 1080 px and
		// dip2px(10) returning 30, w = (1080 - 90) / 2 = 495.
		w = (SettingUtil.getDisplaywidthPixels() - ((columns + 1) * SettingUtil
				.dip2px(columnWidth))) / columns;
	}

	// Each list row shows up to "columns" items side by side
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// convertView is not reused; a new horizontal container is built on every call, so its
			// child count starts at 0 and one cell is inflated for each item in the row.
			List<FootMarkModel> datas = new ArrayList<FootMarkModel>();
			// Row p takes the items from index p * columns, stopping at columns items or at the
			// end of the list. For example, with 5 items and 2 columns, row 2 gets only index 4.
			for (int i = position * columns; i < mInfos.size()
					&& datas.size() < columns; i++) {
				datas.add(mInfos.get(i));
			}
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			LinearLayout container = new LinearLayout(mContext);
			container.setOrientation(LinearLayout.HORIZONTAL);
			container.setLayoutParams(params);
			for (int i = container.getChildCount(); i < datas.size(); i++) {
				View child = inflater.inflate(R.layout.mybrowseadapter, null);
				container.addView(child);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				int px = SettingUtil.dip2px(columnWidth);
				// Only left and top margins are set. Two cells of w plus two left gaps fill the
				// screen width minus one gap, which leaves that gap at the right edge.
				lp.setMargins(px, px, 0, 0);
				child.setLayoutParams(lp);
			}
			// All cells are hidden first, and only cells that get a non-null model are shown again
			// below.
			for (int i = 0; i < container.getChildCount(); i++) {
				container.getChildAt(i).findViewById(R.id.item_li).setVisibility(View.GONE);
			}
			for (int i = 0; i < datas.size(); i++) {
				final View v = container.getChildAt(i);
				ViewHolder holder = (ViewHolder) v.getTag();
				// On a freshly inflated cell there is no holder yet, so the views are looked up
				// and the image area is sized to a w by w square.
				if (holder == null) {
					holder = new ViewHolder();
					holder.item_li = (LinearLayout) v.findViewById(R.id.item_li);
					holder.pro_img = (ImageView) v.findViewById(R.id.pro_img);
					holder.pro_name = (TextView) v.findViewById(R.id.pro_name);
					holder.pro_price = (TextView) v
							.findViewById(R.id.pro_price);
					holder.checkBox = (CheckBox) v.findViewById(R.id.pro_checkbox);
					holder.pro_re = (RelativeLayout) v.findViewById(R.id.pro_re);
					holder.item_li.getLayoutParams().width = w;
					holder.pro_img.getLayoutParams().width = w;
					holder.pro_img.getLayoutParams().height = w;
					holder.pro_re.getLayoutParams().width = w;
					holder.pro_re.getLayoutParams().height = w;
					 v.setTag(holder);
				}
				final FootMarkModel m = datas.get(i);
				if (m != null) {
					holder.item_li.setVisibility(View.VISIBLE);
					imageLoader.displayImage(m.getImage(), holder.pro_img,displayListener);
					holder.pro_name.setText(m.getTitle());
					holder.pro_price.setText(m.getEvent_price());
					holder.item_li.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ProductDetailActivity.launch(mContext, m.getGoods_id(), "0");
						}
					});
				}
				// Outside edit mode the checkbox is hidden, and its flag is left as it was.
				if (isEdit) {
					holder.checkBox.setVisibility(View.VISIBLE);
					holder.checkBox.setChecked(m.isChecked());
				} else {
					holder.checkBox.setVisibility(View.GONE);
				}
				// The listener is attached after setChecked, so setting the saved state during
				// binding does not fire it. A user change stores the flag on the model and
				// rebuilds the rows.
				holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView,	boolean isCheck) {
						m.setChecked(isCheck);
						notifyDataSetChanged();
					}
				});
				
			
			}
			convertView = container;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Counts the checked items, stores the result in itemcout and returns it.
	 */
	public int getTotal() {
		itemcout = 0;
		for (FootMarkModel entity : mInfos) {
			if (entity.isChecked())
				itemcout++;
		}
		return itemcout;
	}
	/**
	 * Stores the same checked count in the selectConut field; it returns nothing.
	 */
	public void selectConut(){
		selectConut = 0;
		for (FootMarkModel entity : mInfos) {
			if (entity.isChecked())
				selectConut++;
		}
	}

	/**
	 * Checks every item and sets itemcout to the list size. It calls get_Total(0) when a callback
	 * is set and then redraws.
	 */
	public void setAllTrue() {
		itemcout = 0;
		for (FootMarkModel entity : mInfos) {
			itemcout++;
			entity.setChecked(true);
		}
		if (callBack != null) {
			callBack.get_Total(0);
		}
		notifyDataSetChanged();
	}

	/**
	 * Unchecks every item, resets itemcout to 0 and redraws; the callback is not called.
	 */
	public void setAllfalse() {
		itemcout = 0;
		for (FootMarkModel entity : mInfos) {
			entity.setChecked(false);
		}
		notifyDataSetChanged();
	}

	class ViewHolder {
		public LinearLayout item_li;
		public ImageView pro_img;
		public TextView pro_name;
		public TextView pro_price;
		public CheckBox checkBox;
		public RelativeLayout pro_re;
		public ImageView pro_img_del;
	}

	@Override
	public int getCount() {
		int total = mInfos.size();
		// Rounds up to whole rows: 4 items give 2 rows, 5 give 3 and 0 give 0.
		if (total % this.columns == 0) {
			count = total / columns;
		} else {
			count = total / columns + 1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void addItemLast(List<FootMarkModel> datas) {
		if (null != datas) {
			mInfos.addAll(datas);
		}
	}

	public void addItem(FootMarkModel item) {
		mInfos.add(item);
	}

	public void addItemNew(FootMarkModel item, int pos) {
		mInfos.add(pos, item);
	}

	public List<FootMarkModel> getList() {
		return mInfos;
	}

	public void removeLists() {
		mInfos.removeAll(mInfos);
	}

	public void clear() {
		mInfos.clear();
		notifyDataSetChanged();
	}

	/**
	 * Callback to the owning screen. In this class only get_Total is called, from setAllTrue, and
	 * always with 0.
	 */
	public interface CommentCallBack {
		public void replyDeal(MoreCommentModel comment);

		public void get_Total(int total);

		public void checkAll(boolean isCheck);

		public void refreshAdapter();

		public void onCallBackResume();
	}
}
