/*
 * A read-only chat message. time is a long count of seconds, so it must be multiplied by 1000
 * before use as Java milliseconds.
 */
package com.solrotia.market.model;

/**
 * 一条消息：form_client 为 true 时是用户发出的，time 为秒
 */
public class MessageBean {
	private boolean form_client;
	private long time;
	private String content;
	private String user_img;

	public boolean isForm_client() {
		return form_client;
	}

	public long getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

	public String getUser_img() {
		return user_img;
	}
}
