/*
 * Serializable, so an entry can be passed whole between screens in an Intent or Bundle; all fields
 * are read-only through getters.
 */
package com.solrotia.market.model;

import java.io.Serializable;

/**
 * 首页的广告、活动和分类入口：type 决定点击后打开的页面，key 为其参数。
 */
public class ActivityBean implements Serializable {
	private int type;
	private String key;
	private String title;
	private String pic;
	private String aname;

	public int getType() {
		return type;
	}

	public String getKey() {
		return key;
	}

	public String getTitle() {
		return title;
	}

	public String getPic() {
		return pic;
	}

	public String getAname() {
		return aname;
	}
}
