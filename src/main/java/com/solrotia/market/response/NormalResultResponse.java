/*
 * Generic yes/no reply. result is a primitive boolean, so a missing key reads as false, the same
 * as a refusal.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.ResponseDataBase;

/**
 * 通用结果：data 带 code、msg 和 result。
 */
public class NormalResultResponse extends BaseResponse {
	private NormalResultData data;

	public NormalResultData getData() {
		return data;
	}

	public static class NormalResultData extends ResponseDataBase {
		private boolean result;

		public boolean isResult() {
			return result;
		}
	}
}
