/*
 * Checked exception whose message is msg, with an extra int type telling callers what kind of
 * failure occurred.
 */
package com.solrotia.market.util;

/**
 * 请求错误：type 1 没有返回或没有数据，type 4 服务器返回的错误码，msg 为服务器的提示。
 */
public class CustomHttpException extends Exception {
	private int type;

	public CustomHttpException(int type, String msg) {
		super(msg);
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
