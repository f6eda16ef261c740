/*
 * Flash-sale list: product_list is keyed by String while time_list holds Integers, so finding a
 * slot's goods needs String.valueOf(time) as the key.
 */
package com.solrotia.market.response.data;

import com.solrotia.market.model.SecKillProductBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 秒杀列表：各场次（time_list，键为场次时间的字符串）的商品、商品总数和服务器时间（秒）。
 */
public class SeckillResponseData extends ResponseDataBase {
	private HashMap<String, ArrayList<SecKillProductBean>> product_list;
	private List<Integer> time_list;
	private int list_count;
	/**
	 * This is a string, so it must be parsed before it can be compared with the integer slot
	 * times.
	 */
	private String server_time;

	public HashMap<String, ArrayList<SecKillProductBean>> getProduct_list() {
		return product_list;
	}

	public List<Integer> getTime_list() {
		return time_list;
	}

	public int getList_count() {
		return list_count;
	}

	public String getServer_time() {
		return server_time;
	}
}
