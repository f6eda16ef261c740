/*
 * Shows a grid of category titles, one TextView per ClassItemBean, with at most one cell drawn as
 * selected. The caller passes the list once in the constructor and then calls setSelectPoint with
 * a position. That stores the index and triggers a redraw, and getView compares each position to
 * it to pick either the highlighted or the plain text color and background.
 */
package com.solrotia.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.model.ClassItemBean;

import java.util.List;

public class GridViewPirceAdapter extends BaseAdapter {

    private List<ClassItemBean> lists;
    private Context activity;
    /**
     * -1 matches no position, so no cell is highlighted until setSelectPoint is called.
     */
    private int select_index = -1;

    public GridViewPirceAdapter(Context c, List<ClassItemBean> arraylist) {
        lists = arraylist;
        activity = c;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing instead of failing.
        return (lists != null && lists.size() > 0) ? lists.size() : 0;
    }

    @Override
    public ClassItemBean getItem(int position) {
        return lists.get(position);
    }
    public void setSelectPoint(int i){
        select_index=i;
        // The redraw makes the old and new selected cells swap their styles at once.
        notifyDataSetChanged();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contertView, ViewGroup parent) {
        ViewHolder viewholder;
        // Recycled views reuse the holder stored in their tag; only a fresh view is inflated and
        // searched for its TextView.
        if (contertView == null) {
            viewholder = new ViewHolder();
            contertView = LayoutInflater.from(activity).inflate(R.layout.layout_item, null);
            viewholder.adapter_title_btn = (TextView) contertView.findViewById(R.id.adapter_title_btn);
            contertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) contertView.getTag();
        }
        // Both branches set color and background, which resets a recycled cell that was previously
        // the selected one.
        if(select_index==position){
        	//单机场景的时候,切换字体颜色,背景图片
        	viewholder.adapter_title_btn.setTextColor(activity.getResources().getColor(R.color.lmh_text_color));
        	viewholder.adapter_title_btn.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_shop));
        }else{
        	viewholder.adapter_title_btn.setTextColor(activity.getResources().getColor(R.color.black_text_group_333333));
        	viewholder.adapter_title_btn.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape));
        }
        viewholder.adapter_title_btn.setText(lists.get(position).getTitle());
        return contertView;
    }

    static class ViewHolder {
        TextView adapter_title_btn;
    }
}
