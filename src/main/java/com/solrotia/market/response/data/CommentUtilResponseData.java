/*
 * is_collect is an int flag, not a boolean; a missing key reads as 0.
 */
package com.solrotia.market.response.data;

/**
 * 收藏操作后：收藏人数和是否已收藏（1是）
 */
public class CommentUtilResponseData extends ResponseDataBase {
	private int collect_count;
	private int is_collect;

	public int getCollect_count() {
		return collect_count;
	}

	public int getIs_collect() {
		return is_collect;
	}
}
