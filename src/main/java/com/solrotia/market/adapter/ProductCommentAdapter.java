/*
 * Binds comments to list rows showing avatar, nickname and content, and draws replies specially.
 * Content that starts with "回复" and contains an ASCII colon is split into the replied-to nickname
 * and the reply text, then drawn as colored HTML. Row views are recycled through a ViewHolder kept
 * in the row's tag. A tap passes the comment to CommentCallBacks for a logged-in user and opens
 * LoginActivity otherwise. The add methods change mInfos without refreshing, while clear()
 * refreshes itself.
 */
package com.solrotia.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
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
import com.solrotia.market.util.SettingUtil;
import com.solrotia.market.widget.CustomShapeImageView;
import com.solrotia.market.widget.grid.pulllistview.LaMaListView;

import java.util.ArrayList;
import java.util.List;

public class ProductCommentAdapter extends BaseAdapter
{
    /**
     * Child views of one row, looked up once on inflation and reused when the row is recycled.
     */
    class ViewHolder
    {
        public TextView user_name;
        
        public TextView comment_content;
        
        public TextView comment_reply;
        
        public CustomShapeImageView comment_user_img;
        
        public RelativeLayout comment_re;
    }
    
    public boolean isshows = false;
    
    public int listCount = 0;
    
    private ImageLoader imageLoader;
    
    private AnimateFirstDisplayListener displayListener = new AnimateFirstDisplayListener();
    
    private int screen = SettingUtil.getDisplaywidthPixels();
    
    // 上下文对象
    private Context mContext;
    
    private CommentCallBacks callBack;
    
    // 评论列表
    public ArrayList<CommentListModel> mInfos;
    
    private LayoutInflater inflater;
    
    private LaMaListView mListView;
    
    private int is_reply;
    
    private CustomShapeImageView iv_user_icon;
    
    private int type;
    
    /**
     * Implemented by the owner of the list; replyDeal receives the tapped comment only when a user
     * is logged in.
     */
    public interface CommentCallBacks
    {
        public void replyDeal(CommentListModel model);
    }
    
    public ProductCommentAdapter(Context _context, CommentCallBacks callBack)
    {
        mContext = _context;
        this.callBack = callBack;
        mInfos = new ArrayList<CommentListModel>();
        imageLoader = ImageLoader.getInstance();
        inflater = LayoutInflater.from(_context);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup arg2)
    {
        final ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.procommentitem, null);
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
            // Both branches call displayImage, so every bind issues a request for this ImageView.
            if (!TextUtils.isEmpty(model.getAvatar()))
                imageLoader.displayImage(model.getAvatar(), holder.comment_user_img);
            else 
                imageLoader.displayImage("", holder.comment_user_img);
            holder.user_name.setText(model.getNickname());
            // 回复格式：回复昵称:内容
            if (model.getContent().startsWith("回复") && model.getContent().indexOf(":") >= 0)
            {
                // Everything before the first colon, still carrying the prefix; for "回复nick:hi"
                // this gives "回复nick".
                String parent_cont = model.getContent().substring(0, model.getContent().indexOf(":"));
                // From the first colon to the end, colon included, so the example gives ":hi" and
                // the colon stays visible.
                String reply_cont = model.getContent().substring(model.getContent().indexOf(":"), model.getContent().length());
                
                // Draws "回复" in #333333, the nickname with every "回复" removed in #666666, then the
                // reply in #333333; both user parts are HTML-escaped, so markup typed in a comment
                // shows as text, and "回复nick:hi" renders as 回复, nick, :hi.
                holder.comment_content.setText(Html.fromHtml("<html><font color='#333333'>回复</font><font color='#666666'>"
                    + TextUtils.htmlEncode(parent_cont.replace("回复", "")) + "</font><font color='#333333'>" + TextUtils.htmlEncode(reply_cont)+ "</font></html>"));
                
            }
            else
            {
                // Non-reply content is set as plain text, without HTML parsing.
                holder.comment_content.setText(model.getContent());  
            }
            
            HLog.d("cont2", model.getContent());
            // Set on every bind, replacing the listener left by the row's previous comment.
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Login is checked at tap time, so logging in affects rows already on screen.
                    if (YingmeiApplication.getInstance().isLogin())
                    {
                        callBack.replyDeal(model);
                    }
                    else
                    {
                        Intent intentLogionToAddress = new Intent(mContext, LoginActivity.class);
                        intentLogionToAddress.putExtra("requestType", -1);
                        mContext.startActivity(intentLogionToAddress);
                        
                    }
                }
            });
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
        // A null list is ignored and nothing is refreshed.
        if (datas != null)
        {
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
        // Returns the live backing list, so edits through it show after the next refresh.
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
