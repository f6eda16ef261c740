/*
 * Carries the favourite count and flag returned after a favourite or footprint action.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.CommentUtilResponseData;

/**
 * 收藏、删除足迹等操作的结果
 */
public class CommentUtilResponse extends BaseResponse {
	private CommentUtilResponseData data;

	public CommentUtilResponseData getData() {
		return data;
	}
}
