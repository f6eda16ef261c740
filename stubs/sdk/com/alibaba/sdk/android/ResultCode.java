// Stand-in for the Alibaba Baichuan SDK's ResultCode: the failure code the app checks.
package com.alibaba.sdk.android;

public class ResultCode {

	public static final ResultCode QUERY_ORDER_RESULT_EXCEPTION = new ResultCode(10003);

	public final int code;

	public ResultCode(int code) {
		this.code = code;
	}
}
