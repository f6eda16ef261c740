/*
 * Collects a ProductBean list with its name and total_count, five ActivityBean lists, a long
 * sell_time_to, activity_tip text and an app_cache_secret string. Every member is a plain
 * accessor, so no list is sized, sorted or cross-checked against total_count here. SubjectResponse
 * also carries this type as its data.
 */
package com.solrotia.market.response.data;

import com.solrotia.market.model.ActivityBean;
import com.solrotia.market.model.ProductBean;

import java.util.ArrayList;

public class HomeListData extends ResponseDataBase {
	/** 聚划算版块 */
	private ArrayList<ProductBean> productlist;
	/** 轮播公告 */
	private ArrayList<ActivityBean> index_three_activity;
	/** 广告位 */
	private ArrayList<ActivityBean> banner;
	/** 商品类目 */
	private ArrayList<ActivityBean> category_list;
	/** 幸运转盘广告位 */
	private ArrayList<ActivityBean> index_more_activity;
	/** 中间轮播 */
	private ArrayList<ActivityBean> index_wap_ver_img;
	/** 时间 */
	private long sell_time_to;
	/** 更新周期 */
	private String activity_tip;
	/** 聚划算List名字 */
	private String productlist_name;
	/** 缓存密钥 */
	private String app_cache_secret;
	/** 聚划算产品数量 */
	private int total_count;
	
	
	/**
	 * total_count is set on its own and need not match productlist's size; it is 0 when never set.
	 */
	public int getTotal_count() {
		return total_count;
	}

	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}

	/**
	 * Returns the string exactly as set; nothing here masks, checks or derives it.
	 */
	public String getApp_cache_secret() {
		return app_cache_secret;
	}

	public void setApp_cache_secret(String app_cache_secret) {
		this.app_cache_secret = app_cache_secret;
	}

	public String getProductlist_name() {
		return productlist_name;
	}

	public void setProductlist_name(String productlist_name) {
		this.productlist_name = productlist_name;
	}

	/**
	 * A raw long with no unit fixed in this class; 0 when never set, so callers must agree on its
	 * meaning.
	 */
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

	/**
	 * Returns the stored ArrayList itself, so changes made by a caller are seen by every holder of
	 * this object.
	 */
	public ArrayList<ProductBean> getProductlist() {
		return productlist;
	}

	public void setProductlist(ArrayList<ProductBean> productlist) {
		this.productlist = productlist;
	}

	public ArrayList<ActivityBean> getIndex_three_activity() {
		return index_three_activity;
	}

	public void setIndex_three_activity(
			ArrayList<ActivityBean> index_three_activity) {
		this.index_three_activity = index_three_activity;
	}

	/**
	 * The five ActivityBean lists share one element type, so passing the wrong list to a setter
	 * still compiles.
	 */
	public ArrayList<ActivityBean> getBanner() {
		return banner;
	}

	public void setBanner(ArrayList<ActivityBean> banner) {
		this.banner = banner;
	}

	public ArrayList<ActivityBean> getCategory_list() {
		return category_list;
	}

	public void setCategory_list(ArrayList<ActivityBean> category_list) {
		this.category_list = category_list;
	}

	public ArrayList<ActivityBean> getIndex_more_activity() {
		return index_more_activity;
	}

	public void setIndex_more_activity(
			ArrayList<ActivityBean> index_more_activity) {
		this.index_more_activity = index_more_activity;
	}

	public ArrayList<ActivityBean> getIndex_wap_ver_img() {
		return index_wap_ver_img;
	}

	public void setIndex_wap_ver_img(ArrayList<ActivityBean> index_wap_ver_img) {
		this.index_wap_ver_img = index_wap_ver_img;
	}

	
}
