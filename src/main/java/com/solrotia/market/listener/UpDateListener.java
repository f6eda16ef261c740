/*
 * Reports the outcome of one upload to its caller, either as an address for the uploaded file or
 * as a message text describing the error.
 */
package com.solrotia.market.listener;

/**
 * 文件上传结果，onSuccess 收到文件的地址。
 */
public interface UpDateListener {
	void onSuccess(String url);

	void onError(String msg);
}
