/*
 * Result of uploading return shipping details, with the payload typed as CommonData.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.CommonData;

/**
 * 上传退货物流的结果
 */
public class UploadExpressResponse extends BaseResponse {
	private CommonData data;

	public CommonData getData() {
		return data;
	}
}
