/*
 * Keys for cached server responses, plus cache lifetimes. Most lifetimes are products of 1000, so
 * they count milliseconds.
 */
package com.solrotia.market.util;

public class ConfigStringCacheUtil {
	
	/** 首页合并接口  */
	public static final String homelist_data_get = "homelist_data_get";
	
	/** 我的 接口 userinfo_get */
	public static final String userinfo_get = "userinfo_get";
	
	public static final String startup_info_get = "startup_info_get";
	/**
	 * 1000 * 60 * 10 = 600,000 ms, ten minutes; CONFIG_CACHE_ML_TIMEOUT below is 86,400,000 ms,
	 * one day.
	 */
	public static final int startup_info_get_cachetime = 1000 * 60 * 10;
	
	/** 配置缓存时间 */
	public static final int CONFIG_CACHE_ML_TIMEOUT = 1000 * 3600 * 24;

	private int getMillisecondByMinute(int minute){
		return (60 * 1000) * minute;
	}

	public static final int VERSION_CACHE_ML_TIMEOUT = 5*60;
}
