/*
 * Binds a user's comments, each optionally tied to a product, into list rows and deletes a comment
 * after confirmation. Rows are built from mInfos through a recycled ViewHolder. The delete button
 * opens a confirmation dialog, and its OK handler calls httpDeleteComment. That method posts the
 * delete request, drops the row from mInfos right away and then asks the CommentCallBack to
 * refresh, also calling onCallBackResume when the list has become empty. Callers fill mInfos
 * through the add methods and must notify the list themselves; only clear notifies on its own.
 */
package com.solrotia.market.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotia.market.R;
import com.solrotia.market.activity.ProductDetailActivity;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.listener.AnimateFirstDisplayListener;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.model.MoreCommentModel;
import com.solrotia.market.model.MycommentModel;
import com.solrotia.market.request.MyCommentDelRequest;
import com.solrotia.market.response.MyCommentDelResponse;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.SettingUtil;
import com.solrotia.market.widget.CustomDialog;
import com.solrotia.market.widget.CustomShapeImageView;
import com.solrotia.market.widget.grid.pulllistview.LaMaListView;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MyCommentAdapter extends BaseAdapter {
	/**
	 * Hooks supplied by the host screen; this adapter calls only refreshAdapter and
	 * onCallBackResume, and both only after a delete.
	 */
	public interface CommentCallBack {
		void replyDeal(MoreCommentModel replycomment);
		void onCallBackResume();
		void refreshAdapter();
	}

	private CommentCallBack callBack;
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Backing list of rows, public so callers can read or change it directly; getCount, getItem
	 * and every row click index into it by position.
	 */
	public ArrayList<MycommentModel> mInfos;
	private LaMaListView mListView;
	public boolean isshows = false;
	public int listCount = 0;
	private ImageLoader imageLoader;
	private int type;
	/**
	 * A value of 0 shows the delete button on every row; any other value hides it on every row.
	 */
	private int is_reply;
	private CustomShapeImageView iv_user_icon;

	public MyCommentAdapter(Context context, LaMaListView mAdapterView, CommentCallBack callBack, int type, int is_reply) {
		mContext = context;
		mInfos = new ArrayList<MycommentModel>();
		mListView = mAdapterView;
		imageLoader = ImageLoader.getInstance();
		inflater = LayoutInflater.from(context);
		this.callBack = callBack;
		this.type = type;
		this.is_reply = is_reply;
	};

	/**
	 * One listener shared by every image load in this adapter.
	 */
	private AnimateFirstDisplayListener displayListener = new AnimateFirstDisplayListener();

	/**
	 * 获取屏幕宽度
	 * */
	private int screen = SettingUtil.getDisplaywidthPixels();

	/**
	 * Caches a row's child views and is stored as the row's tag, so a recycled row skips the
	 * findViewById lookups.
	 */
	class ViewHolder {
		public CustomShapeImageView iv_user_icon;
		public ImageView comment_logo;
		public TextView _username;
		public TextView _date;
		public TextView comment_content;
		public TextView comment_del;
		public ImageView temai_logo;
		public TextView temai_title;
		public TextView weixin;
		public TextView guanzhu;
		public RelativeLayout comment_special;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Fetched before the null check below, so an index outside mInfos throws here; the null
		// check only covers null entries.
		final MycommentModel comment = mInfos.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.mycommentitem, null);
			holder.comment_logo = (ImageView) convertView.findViewById(R.id.comment_logo);
			holder._username = (TextView) convertView.findViewById(R.id._username);
			holder._date = (TextView) convertView.findViewById(R.id._date);
			holder.comment_content = (TextView) convertView.findViewById(R.id.comment_content);
			holder.comment_del = (TextView) convertView.findViewById(R.id.comment_del);
			holder.temai_logo = (ImageView) convertView.findViewById(R.id.temai_logo);
			holder.temai_title = (TextView) convertView.findViewById(R.id.temai_title);
			holder.weixin = (TextView) convertView.findViewById(R.id.weixin);
			holder.guanzhu = (TextView) convertView.findViewById(R.id.guanzhu);
			holder.comment_special = (RelativeLayout) convertView.findViewById(R.id.comment_special);
			holder.iv_user_icon = (CustomShapeImageView) convertView.findViewById(R.id.iv_user_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Visibility depends only on is_reply and not on the comment, so all rows of one adapter
		// match.
		if (is_reply==0) {
			holder.comment_del.setVisibility(View.VISIBLE);
		}
		else{
			holder.comment_del.setVisibility(View.GONE);
		}
		// A null entry skips all binding, so the row keeps the text, images and listeners from its
		// previous use.
		if (comment != null) {

			imageLoader.displayImage(comment.getAvatar(), holder.iv_user_icon, displayListener);
			holder._username.setText(comment.getNickname());
			holder._date.setText(comment.getCreate_at());
			holder.comment_content.setText(comment.getContent());
			if (comment.getGoods_infor() != null) {
				imageLoader.displayImage(comment.getGoods_infor().getImage(), holder.temai_logo, displayListener);
				holder.temai_title.setText(comment.getGoods_infor().getTitle().trim());
				holder.weixin.setText(comment.getGoods_infor().getEvent_price());
			} else {
				imageLoader.displayImage("", holder.temai_logo, displayListener);
				holder.temai_title.setText("");
				holder.weixin.setText("");
			}
			// The row position is stored as the tag and read back when the view is clicked.
			holder.weixin.setTag(position);
			holder.weixin.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// The tag is parsed from its string form; any failure, such as an index no
						// longer in mInfos, is caught and only logged.
						int pos = Integer.valueOf(v.getTag().toString());
						mInfos.get(pos).getGoods_infor();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			holder.comment_del.setTag(position);
			holder.comment_del.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A new dialog is built per tap; both buttons cancel it, and only OK goes on
					// to delete.
					final CustomDialog dialog = new CustomDialog(mContext, R.layout.widget_custom_dialog);
					dialog.setMessage("确定删除?");
					dialog.setOKListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.cancel();
							// position is the index captured when this row was last bound.
							httpDeleteComment(position);
						}
					});
					dialog.setCancelListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.cancel();
						}
					});
					dialog.show();
				}
			});
			// The follow label is hidden on every row of this adapter.
			holder.guanzhu.setVisibility(View.GONE);
			holder.comment_special.setTag(position);
			holder.comment_special.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						int pos = Integer.valueOf(v.getTag().toString());
						// Opens the detail screen for the tapped comment's goods id with the fixed
						// flag "1"; errors are logged and swallowed.
						ProductDetailActivity.launch(mContext, mInfos.get(pos).getGoods_id(), "1");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		}
		return convertView;
	}

	// / 删除评论

	private Handler handlerCommentDelete = new Handler() {
		// Receives the delete reply from HttpHandler; what 1 carries a MyCommentDelResponse.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1 :
					MyCommentDelResponse obj = (MyCommentDelResponse) msg.obj;
					break;
				default :
					break;
			}
		}
	};

	/**
	 * Posts a delete for the comment at Position, then removes it locally without waiting for the
	 * reply, which goes to handlerCommentDelete. User id and token are attached only when logged
	 * in; otherwise the request carries just the comment id.
	 */
	protected void httpDeleteComment(int Position) {
		MyCommentDelRequest request = new MyCommentDelRequest();
        if(YingmeiApplication.getInstance().isLogin()){
            request.setUser_id(YingmeiApplication.getInstance().getLoginUserId());
            request.setUser_token(YingmeiApplication.getInstance().getUserToken());
        }
		// Read before the removal below, so the request targets the item still at Position.
		request.setId(mInfos.get(Position).getEvaluate_id());
		HttpUtil.doPost(mContext, request.getTextParams(mContext), new HttpHandler(mContext, handlerCommentDelete, request));
		try{
			if(mInfos.size()>0)
				if (mInfos.size() > Position) {
					mInfos.remove(Position);
				}
			// An empty list after removal also triggers onCallBackResume after refreshAdapter. For
			// example, deleting the only comment calls both, while deleting one of three calls
			// only refreshAdapter.
			if (mInfos.size() == 0) {
				callBack.refreshAdapter();
				callBack.onCallBackResume();
			} else {
				callBack.refreshAdapter();
			}
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public int getCount() {
		if (mInfos.size() == 0)
			return 0;
		else
			return mInfos.size();

	}

	@Override
	public Object getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * A null list is ignored; nothing here notifies the view.
	 */
	public void addItemLast(List<MycommentModel> datas) {
		if (datas != null) {
			mInfos.addAll(datas);
		}
	}

	public void addItem(MycommentModel item) {
		mInfos.add(item);
	}

	/**
	 * Inserts at pos and shifts later items; pos must lie between 0 and size inclusive, or add
	 * throws.
	 */
	public void addItemNew(MycommentModel item, int pos) {
		mInfos.add(pos, item);
	}

	/**
	 * Returns the live backing list, not a copy.
	 */
	public List<MycommentModel> getList() {
		return mInfos;
	}

	public void removeLists() {
		// Empties mInfos as clear does, but without notifying the view.
		mInfos.removeAll(mInfos);
	}

	public void clear() {
		mInfos.clear();
		notifyDataSetChanged();
	}

}
