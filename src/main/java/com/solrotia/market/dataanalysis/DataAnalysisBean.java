/*
 * Holds one analytics record as private fields with setters only, one per field plus setPage,
 * which sets page name and page id together.
 */
package com.solrotia.market.dataanalysis;

/**
 * 一条统计数据（以 JSON 列表发送）
 */
public class DataAnalysisBean {
	private String action;
	private int channel;
	private String cid;
	private String deviceid;
	private String mac;
	private String model;
	private String platform;
	private String site;
	private String system;
	/**
	 * Fields that are never set keep Java defaults: null for the strings and 0 for channel,
	 * timestamp, versioncode and newbie.
	 */
	private long timestamp;
	private String userid;
	private int versioncode;
	private String versionname;
	private String pagename;
	private String pageid;
	private String content;
	/**
	 * Stored exactly as given; no range is checked here.
	 */
	private int newbie;

	public void setAction(String action) {
		this.action = action;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSystem(String system) {
		this.system = system;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setVersioncode(int versioncode) {
		this.versioncode = versioncode;
	}

	public void setVersionname(String versionname) {
		this.versionname = versionname;
	}

	/** 浏览的页面：页面名（Activity类名）和页面id */
	public void setPage(String pagename, String pageid) {
		this.pagename = pagename;
		this.pageid = pageid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setNewbie(int newbie) {
		this.newbie = newbie;
	}
}
