/*
 * Envelope fields shared by every reply class here. Subclasses add only a typed data field, so
 * status checks read code and msg from this base.
 */
package com.solrotia.market.response;

/**
 * Envelope of every API reply: code 0 is OK, -102 an expired login, 311 no goods; obj carries the
 * caller's tag back.
 */
public class BaseResponse {
	private int code;
	private String msg;
	private String status;
	/**
	 * Typed as Object so any tag fits; readers must cast it back.
	 */
	private Object obj;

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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}
}
