/*
 * Feeds category entries (AllCateListModel) to a list view and draws each row as one banner image
 * that opens ProCateActivity for that entry's category when tapped. Rows are recycled through a
 * ViewHolder stored in the row's tag. The banner is sized once, when a row is first inflated, from
 * the screen width held in screen. Callers fill mInfos through the add methods, which leave the
 * refresh to them; only clear() calls notifyDataSetChanged itself.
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
import com.solrotia.market.activity.ProCateActivity;
import com.solrotia.market.listener.AnimateFirstDisplayListener;
import com.solrotia.market.model.AllCateListModel;
import com.solrotia.market.model.MoreCommentModel;
import com.solrotia.market.util.SettingUtil;
import com.solrotia.market.widget.CustomShapeImageView;
import com.solrotia.market.widget.grid.pulllistview.LaMaListView;

import java.util.ArrayList;
import java.util.List;

public class ProCateAdapter extends BaseAdapter
{
    class ViewHolder
    {
        public TextView _date;
        
        public TextView _username;  //user_name
        
        public TextView comment_content;
        
        public TextView comment_del;
        
        public TextView guanzhu;
        
        public CustomShapeImageView iv_user_icon; //user_image
        
        public TextView proname;
        
        public RelativeLayout comment_special;
        
        public TextView temai_title;
        
        public TextView weixin;
        
        public ImageView pro_img;       
        public ImageView temai_logo;   
    }
    
    public boolean isshows = false;
    
    public int listCount = 0;
    
    private ImageLoader imageLoader;
    
    private AnimateFirstDisplayListener displayListener = new AnimateFirstDisplayListener();
    
    // 上下文对象
    private Context mContext;
    
    private CommentCallBack callBack;
    
    // 分类列表
    public ArrayList<AllCateListModel> mInfos;
    
    private LayoutInflater inflater;
    
    private LaMaListView mListView;
    
    private int is_reply;
    
    private CustomShapeImageView iv_user_icon;
    
    private int type;
        
    /**
     * Starts with an empty mInfos and takes the shared ImageLoader instance used for every row.
     */
    public ProCateAdapter(Context _context, int type)
    {
        mContext = _context;
        mInfos = new ArrayList<AllCateListModel>();
        imageLoader = ImageLoader.getInstance();
        inflater = LayoutInflater.from(_context);
        this.type = type;
    }
    
    public interface CommentCallBack
    {
        public void replyDeal(MoreCommentModel comment);
        
        public void onCallBackResume();	
        
        public void refreshAdapter();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup arg2)
    {
        final ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.procateitem, null);
            holder.pro_img = (ImageView) convertView.findViewById(R.id.pro_img);
            // The banner is half the screen wide and keeps a 360:138 shape; on a 1080-pixel
            // screen, width = 1080 * 360 / 720 = 540 and height = 540 * 138 / 360 = 207, with
            // integer division truncating both.
            int width = screen * 360 / 720;
            (holder.pro_img.getLayoutParams()).width = width;
            (holder.pro_img.getLayoutParams()).height = width * 138 / 360;
            // Recycled rows come back through the tag, so they skip both the lookup and the sizing
            // and keep the size set here.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        final AllCateListModel model = mInfos.get(position);
        
        // A null entry leaves a recycled row showing the image and click handler from its earlier
        // use.
        if (model != null)
        {
            imageLoader.displayImage(model.getImage(), holder.pro_img,
                displayListener);
            // The listener is replaced on every bind, so a recycled row always opens the category
            // of the entry it now shows.
            holder.pro_img.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
				       ProCateActivity.launch(mContext, model.getCate_id());
				}
            	
            });
            
        }
        return convertView;
    }
    
  
    
    @Override
    public int getCount()
    {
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
     * 添加数据集合
     * 
     * @param datas
     *            集合
     */
    public void addItemLast(List<AllCateListModel> datas)
    {
        // A null list is ignored; new items appear only after the caller calls
        // notifyDataSetChanged.
        if (datas != null)
        {
            mInfos.addAll(datas);
        }
    }
    
    /**
     * 添加元素
     * 
     * @param item
     *            内容
     */
    public void addItem(AllCateListModel item)
    {
        mInfos.add(item);
    }
    
    public void addItemNew(AllCateListModel item, int position)
    {
        // Shifts later items down; position must lie between 0 and the current size, or ArrayList
        // throws IndexOutOfBoundsException.
        mInfos.add(position, item);
    }
    
    /**
     * 返回listview所有的内容
     */
    public List<AllCateListModel> getList()
    {
        // Returns the live backing list, so changes made through it show after the next refresh.
        return mInfos;
    }
    
    public void removeLists()
    {
        // Removing the list from itself empties it, like clear() but without notifying the view.
        mInfos.removeAll(mInfos);
    }
    
    public void clear()
    {
        mInfos.clear();
        notifyDataSetChanged();
    }
    
    /**
     * Field initializers run before the constructor body wherever they sit in the class, so screen
     * is set before getView first runs.
     */
    private int screen = SettingUtil.getDisplaywidthPixels();
}
