// Stand-in for the Sina Weibo SDK's WeiboHttpException: a Weibo reply with a bad HTTP status.
package com.sina.weibo.sdk.exception;

public class WeiboHttpException extends WeiboException {

	private final int statusCode;

	public WeiboHttpException(String msg, int statusCode) {
		super(msg);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
