/*
 * Shows products (ProductBean) in a list, each row inflated from adapter_recom_product. The
 * adapter keeps the list reference it was given, so changes the caller makes to that list appear
 * after notifyDataSetChanged. Rows are recycled through a ViewHoler kept in the tag. At inflation
 * the holder looks up many child views, strikes through the market price and, for type "seabuy",
 * recolors the price. Each bind sets only the name, hides the sold-out mark and loads the picture.
 * cleanAnimImageList forwards to the display listener used for those pictures.
 */
package com.solrotia.market.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotia.market.R;
import com.solrotia.market.listener.AnimateFirstDisplayListener;
import com.solrotia.market.model.ProductBean;
import com.solrotia.market.util.StringUtil;

import java.util.ArrayList;

public class ProductDeatilAdapter extends BaseAdapter
{
    /**
     * The caller's list, read directly by getCount, getItem and getView; it must be non-null.
     */
    private ArrayList<ProductBean> like_goods;
    
    /**
     * Used to read color resources when a row is inflated.
     */
    private Context activity;
    
    /**
     * Obtained from the system service in the constructor and used for every new row.
     */
    private LayoutInflater inflater;
    
    private AnimateFirstDisplayListener displayListener = new AnimateFirstDisplayListener();
    
    /**
     * Static, so it keeps no reference to the adapter; its fields are filled once per inflated row
     * and reused whenever that row is recycled.
     */
    static class ViewHoler
    {
        TextView adapter_product_name;
        
        ImageView adapter_product_imageview;
        
        ImageView adapter_car;
        
        ImageView adapter_product_logo;
        
        LinearLayout ll_view;
        
        LinearLayout ll_layout_product;
        
        ImageView adapter_product_label;
        
        ImageView iv_product_status;
        
        TextView tv_age;
        
        TextView tv_time;
        
        ImageView iv_source_platform;
        
        TextView tv_source_platform;
        
        LinearLayout llayout_main_lable;// 标签布局
        
        LinearLayout ll_discount;// 一般折扣布局
        
        LinearLayout ll_new_product;// 新品布局
        
        ImageView adapter_product_saleout;
        
        LinearLayout ll_baokuanzhekou;// 爆款折扣布局
        
        ImageView iv_prouress_image;// 京东，塞霸，敦煌 小卡片logo
        
        TextView tv_product_name;// 商品名称
        
        ImageView hot; // 爆款
        
        ImageView iv_source_platfrom;// 新品推荐平台源
        
        LinearLayout baokuan;// 新品推荐爆款
        
        TextView adapter_product_price;// 价格
        
        TextView adapter_product_price_label;// ￥小标签
        
        TextView adapter_product_zhekou;// n折
        
        TextView adapter_product_marketprice;// 原价
        
        TextView tv_xiaolianmg;// 小联盟
        
        TextView tv_exclusive_price;// 专属商品标签
        
        ImageView img_country;// 国家的图标
        
    }
    
    /**
     * Fixed for the life of the adapter and checked only when a row is inflated.
     */
    private String type;
    
    public ProductDeatilAdapter(ArrayList<ProductBean> product, Context context, String type)
    {
        like_goods = product;
        activity = context;
        this.type = type;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    @Override
    public int getCount()
    {
        // The row count is always the current size of like_goods.
        return like_goods.size();
        
    }
    
    @Override
    public ProductBean getItem(int position)
    {
        return like_goods.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids move when items are inserted or removed.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ProductDeatilAdapter.ViewHoler holder;
        if (convertView == null)
        {
            holder = new ViewHoler();
            convertView = inflater.inflate(R.layout.adapter_recom_product, null);
            holder.adapter_product_imageview = (ImageView) convertView.findViewById(R.id.adapter_product_imageview);
            holder.adapter_product_logo = (ImageView) convertView.findViewById(R.id.adapter_product_logo);
            holder.adapter_product_name = (TextView) convertView.findViewById(R.id.adapter_product_name);
            holder.iv_product_status = (ImageView) convertView.findViewById(R.id.iv_product_status);
            holder.iv_source_platform = (ImageView) convertView.findViewById(R.id.iv_source_platform);
            holder.tv_age = (TextView) convertView.findViewById(R.id.tv_age);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_source_platform = (TextView) convertView.findViewById(R.id.tv_source_platform);
            holder.adapter_product_label = (ImageView) convertView.findViewById(R.id.adapter_product_label);
            holder.adapter_product_saleout = (ImageView) convertView.findViewById(R.id.adapter_product_saleout);
            // setFlags on the next line replaces the paint's flags with strike-through plus
            // anti-aliasing rather than adding to them; it runs once because a recycled row keeps
            // this Paint.
            holder.adapter_product_marketprice = (TextView) convertView.findViewById(R.id.adapter_product_marketprice);
            // 设置中间的横线
            holder.adapter_product_marketprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // 一般折扣布局
            holder.ll_discount = (LinearLayout) convertView.findViewById(R.id.ll_discount);
            // 新品布局
            holder.ll_new_product = (LinearLayout) convertView.findViewById(R.id.ll_new_product);
            // 标签布局
            holder.llayout_main_lable = (LinearLayout) convertView.findViewById(R.id.llayout_main_lable);
            // 爆款折扣布局
            holder.ll_baokuanzhekou = (LinearLayout) convertView.findViewById(R.id.ll_baokuanzhekou);
            // 京东，塞霸，敦煌 小卡片logo
            holder.iv_prouress_image = (ImageView) convertView.findViewById(R.id.iv_prouress_image);
            // 商品名称
            holder.tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
            // 爆款
            holder.hot = (ImageView) convertView.findViewById(R.id.hot);
            // 新品推荐平台源
            holder.iv_source_platfrom = (ImageView) convertView.findViewById(R.id.iv_source_platfrom);
            // 新品推荐爆款
            holder.baokuan = (LinearLayout) convertView.findViewById(R.id.baokuan);
            // 价格
            holder.adapter_product_price = (TextView) convertView.findViewById(R.id.adapter_product_price);
            // ￥小标签
            holder.adapter_product_price_label = (TextView) convertView.findViewById(R.id.adapter_product_price_label);
            
            // The constant comes first in the equals call, so a null type simply skips this
            // branch; the color is set only on inflation, which is enough because type never
            // changes and recycled rows keep it.
            if ("seabuy".equals(type))// 跨境购
            {
                holder.adapter_product_price.setTextColor(activity.getResources().getColor(R.color.overseas_txt_color));
                holder.adapter_product_price_label.setTextColor(activity.getResources()
                    .getColor(R.color.overseas_txt_color));
            }
            // n折
            holder.adapter_product_zhekou = (TextView) convertView.findViewById(R.id.adapter_product_zhekou);
            // 加入购物车
            holder.adapter_car = (ImageView) convertView.findViewById(R.id.adapter_car);
            // 小联盟
            holder.tv_xiaolianmg = (TextView) convertView.findViewById(R.id.tv_xiaolianmg);
            // 专属商品标签
            holder.tv_exclusive_price = (TextView) convertView.findViewById(R.id.tv_exclusive_price);
            // 最外面的View控制显示隐藏
            holder.ll_view = (LinearLayout) convertView.findViewById(R.id.ll_view);
            holder.img_country = (ImageView) convertView.findViewById(R.id.img_country);
            
            // Storing the holder lets recycled rows skip every lookup and the styling above.
            convertView.setTag(holder);
        }
        else
        {
            // Recycled rows come back with the holder and styling set when they were inflated.
            holder = (ProductDeatilAdapter.ViewHoler) convertView.getTag();
        }
        // The name is read from like_goods at each bind, so a recycled row shows the product at
        // its new position.
        holder.adapter_product_name.setText(StringUtil.getStringIgnoreNull(like_goods.get(position).getProduct_name()));
        // Hidden on every bind, so the sold-out mark never shows on any row.
        holder.adapter_product_saleout.setVisibility(View.GONE);
        
        // Loads through the shared ImageLoader singleton with displayListener, the listener that
        // cleanAnimImageList clears.
        ImageLoader.getInstance().displayImage(like_goods.get(position).getPic(), holder.adapter_product_imageview,
            displayListener);
        return convertView;
    }
    
    public void cleanAnimImageList()
    {
        // Forwards to displayListener, the same instance passed with every product picture in
        // getView.
        displayListener.cleanAnimImageList();
    }
}
