/*
 * Binds user comments (CommentListModel) to list rows showing avatar, nickname and content,
 * recycling row views through a ViewHolder kept in each row's tag. Tapping a row hands its comment
 * to the CommentCallBack given to the constructor when the application reports a logged-in user,
 * and otherwise opens LoginActivity. The add methods change only mInfos, so the caller must call
 * notifyDataSetChanged afterwards; clear() does so itself.
 */
package com.solrotia.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotia.market.R;
import com.solrotia.market.activity.LoginActivity;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.listener.AnimateFirstDisplayListener;
import com.solrotia.market.model.CommentListModel;
import com.solrotia.market.util.HLog;
import com.solrotia.market.widget.CustomShapeImageView;
import com.solrotia.market.widget.grid.pulllistview.LaMaListView;

import java.util.ArrayList;
import java.util.List;

public class ProCommentAdapter extends BaseAdapter
{
    /**
     * Child views of one row, looked up once when the row is inflated and reused each time it is
     * recycled.
     */
    class ViewHolder
    {
        public TextView comment_content;
        
        public RelativeLayout comment_re;
        
        public TextView comment_reply;
        
        public CustomShapeImageView comment_user_img;
        
        public TextView user_name;
    }
    
    public boolean isshows = false;
    
    public int listCount = 0;
    
    private ImageLoader imageLoader;
    
    private AnimateFirstDisplayListener displayListener = new AnimateFirstDisplayListener();
    
    // 上下文对象
    private Context mContext;
    
    private CommentCallBack callBack;
    
    // 评论列表
    public ArrayList<CommentListModel> mInfos;
    
    private LayoutInflater inflater;
    
    private LaMaListView mListView;
    
    /**
     * Implemented by the owner of the list; replyDeal receives the tapped comment only when a user
     * is logged in.
     */
    public interface CommentCallBack
    {
        public void replyDeal(CommentListModel model);
    }
    
    /**
     * callBack is used only from row clicks, so a null one fails only when a logged-in user taps a
     * row.
     */
    public ProCommentAdapter(Context _context, CommentCallBack callBack)
    {
        mContext = _context;
        mInfos = new ArrayList<CommentListModel>();
        imageLoader = ImageLoader.getInstance();
        inflater = LayoutInflater.from(_context);
        this.callBack = callBack;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup arg2)
    {
        final ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            // The row is inflated from the parent's context with no root, so the row does not take
            // layout params from the list at inflation.
            convertView = LayoutInflater.from(arg2.getContext()).inflate(R.layout.procommentitem, null);
            holder.comment_user_img = (CustomShapeImageView) convertView.findViewById(R.id.comment_user_img);
            
            holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            holder.comment_content = (TextView) convertView.findViewById(R.id.pro_comment_content);
            holder.comment_reply = (TextView) convertView.findViewById(R.id.comment_reply);
            holder.comment_re = (RelativeLayout) convertView.findViewById(R.id.comment_re);
            
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        final CommentListModel model = mInfos.get(position);
        
        if (model != null)
        {
            // Any exception while binding is caught and printed, which can leave the row partly
            // bound but keeps the list running.
            try {
                // Both branches call displayImage, so every bind issues a request for this
                // ImageView.
                if (!TextUtils.isEmpty(model.getAvatar()))
                	imageLoader.displayImage(model.getAvatar(), holder.comment_user_img);
                else 
                	imageLoader.displayImage("", holder.comment_user_img);
                holder.user_name.setText(model.getNickname());
                holder.comment_content.setText(model.getContent());
                
                HLog.d("cont2",model.getContent());
                
                // Set on every bind, replacing the listener from the row's previous comment; model
                // is final so the anonymous class can capture it.
                convertView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Login is checked when the row is tapped, not when it is bound, so
                        // logging in takes effect on rows already shown.
                        if (YingmeiApplication.getInstance().isLogin())
                        {
                            callBack.replyDeal(model);
                        }
                        else
                        {
                            // 未登录时跳转登录页
                            Intent intentLogionToAddress = new Intent(mContext, LoginActivity.class);
                            intentLogionToAddress.putExtra("requestType", -1);
                            mContext.startActivity(intentLogionToAddress);
                            
                        }
                    }
                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return convertView;
    }
    
    @Override
    public int getCount()
    {
        // Returns the size of mInfos; an empty list shows no rows.
        return mInfos.size() == 0 ? 0 : mInfos.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return mInfos.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0.
        return 0;
    }
    
    /**
     * 添加评论集合
     * 
     * @param datas
     *            集合
     */
    public void addItemLast(List<CommentListModel> datas)
    {
        if (datas != null)
        {
            // A null list is ignored and nothing is refreshed.
            mInfos.addAll(datas);
        }
    }
    
    /**
     * 添加评论元素
     * 
     * @param item
     *            内容
     */
    public void addItem(CommentListModel item)
    {
        mInfos.add(item);
    }
    
    public void addItemNew(CommentListModel item, int position)
    {
        // position must lie between 0 and the current size, or ArrayList throws
        // IndexOutOfBoundsException.
        mInfos.add(position, item);
    }
    
    /**
     * 返回listview所有的内容
     */
    public List<CommentListModel> getList()
    {
        // Returns the live backing list, so edits through it change what the adapter shows after
        // the next refresh.
        return mInfos;
    }
    
    public void removeLists()
    {
        // Removing the list from itself empties it without notifying the view.
        mInfos.removeAll(mInfos);
    }
    
    public void clear()
    {
        mInfos.clear();
        notifyDataSetChanged();
    }
    
}
