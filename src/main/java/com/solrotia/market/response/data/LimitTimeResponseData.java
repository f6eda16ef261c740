/*
 * Holds two parallel product groups, a today pair and a tomorrow pair each made of an int count
 * and a ProductBean list, plus a Product_List_Bean list under seckill_list, a long sell_time_to
 * and an activity_tip string. Counts are stored apart from their lists and never derived from
 * them.
 */
package com.solrotia.market.response.data;

import com.solrotia.market.model.ProductBean;
import com.solrotia.market.model.Product_List_Bean;

import java.util.ArrayList;

/**
 * 
 * @Title: LimitTimeResponseData.java
 * @Package com.solrotia.market.response.data
 * @Description: 限时
 */
public class LimitTimeResponseData extends ResponseDataBase {

	private String activity_tip;
	private int today_count;
	private long sell_time_to;
	/**
	 * Null until setToday_list; today_count is not updated when this list changes.
	 */
	private ArrayList<ProductBean> today_list;

	private int tomorrow_count;
	private ArrayList<ProductBean> tomorrow_list;
	
	/**
	 * Typed with Product_List_Bean rather than ProductBean, so it cannot be merged into today_list
	 * or tomorrow_list without conversion.
	 */
	private ArrayList<Product_List_Bean> seckill_list;
	
	public int getToday_count() {
		return today_count;
	}

	public void setToday_count(int today_count) {
		this.today_count = today_count;
	}

	public long getSell_time_to() {
		return sell_time_to;
	}

	public void setSell_time_to(long sell_time_to) {
		this.sell_time_to = sell_time_to;
	}

	public String getActivity_tip() {
		return activity_tip;
	}

	public void setActivity_tip(String activity_tip) {
		this.activity_tip = activity_tip;
	}

	public ArrayList<ProductBean> getToday_list() {
		return today_list;
	}

	public void setToday_list(ArrayList<ProductBean> today_list) {
		this.today_list = today_list;
	}

	public int getTomorrow_count() {
		return tomorrow_count;
	}

	public void setTomorrow_count(int tomorrow_count) {
		this.tomorrow_count = tomorrow_count;
	}

	public ArrayList<ProductBean> getTomorrow_list() {
		return tomorrow_list;
	}

	public void setTomorrow_list(ArrayList<ProductBean> tomorrow_list) {
		this.tomorrow_list = tomorrow_list;
	}

	public ArrayList<Product_List_Bean> getSeckill_list() {
		return seckill_list;
	}

	public void setSeckill_list(ArrayList<Product_List_Bean> seckill_list) {
		this.seckill_list = seckill_list;
	}

	

}
