/*
 * Shows a list of tickets, one row each with its id, amount, condition and start time. The rows
 * read straight from the list handed to the constructor, which is kept rather than copied. Changes
 * to that list appear once the view is refreshed.
 */
package com.solrotia.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.model.TicketBean;
import com.solrotia.market.util.StringUtil;

import java.util.List;

public class TicketUseableAdapter extends BaseAdapter {
	private Context mContext;
	private List<TicketBean> list;
	
	public TicketUseableAdapter(Context context,List<TicketBean> list) {
		mContext = context;
		this.list =list;
	}

    @Override  
    public int getCount() {  
        return list.size();  
    }  
  
    @Override  
    public Object getItem(int position) {  
        return list.get(position);
    }  
  
    @Override  
    public long getItemId(int position) {  
        // Every row reports id -1, so ids cannot tell rows apart.
        return -1;
    }  
  
    @Override  
    public View getView(int position, View convertView, ViewGroup parent) {  
    	TicketBean ticketBean = list.get(position);
    	
    	ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.adapter_ticket_useable, null);
            viewHolder.idLbl = (TextView) convertView.findViewById(R.id.adapter_ticket_id);
            viewHolder.valuesLbl = (TextView) convertView.findViewById(R.id.adapter_ticket_values);
            viewHolder.conditionLbl = (TextView) convertView.findViewById(R.id.adapter_ticket_condition);
            viewHolder.timeLbl = (TextView) convertView.findViewById(R.id.adapter_ticket_time);
            convertView.setTag(viewHolder);
        }else {
        	viewHolder = (ViewHolder) convertView.getTag();
        }
        // The id is passed as the argument to the ticket_id_label format string, so the resource
        // supplies the surrounding text.
        viewHolder.idLbl.setText(mContext.getResources().getString(R.string.ticket_id_label, ticketBean.getId()));
        // The money value is shown as StringUtil.getTwoFloatPrice formats it, not as the raw
        // number.
        viewHolder.valuesLbl.setText(StringUtil.getTwoFloatPrice(ticketBean.getMoney()));
        viewHolder.conditionLbl.setText(ticketBean.getCondition());
        // Only the begin time is shown, and the view holder has no field for any other time.
        viewHolder.timeLbl.setText(ticketBean.getBegin_time());
        return convertView;
    }  
	
    private class ViewHolder {
    	TextView conditionLbl;
    	TextView idLbl;
    	TextView valuesLbl;
    	TextView timeLbl;
    }
}
