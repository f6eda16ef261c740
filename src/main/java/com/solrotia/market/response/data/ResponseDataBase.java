/*
 * Being Serializable lets any subclass be written with Java serialization, but the subclass's own
 * fields must be serializable as well.
 */
package com.solrotia.market.response.data;

import java.io.Serializable;

/**
 * Base of the payloads that carry their own status code and message.
 */
public class ResponseDataBase implements Serializable {
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
