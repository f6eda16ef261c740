/*
 * Read-only holder for the collect flag after a like action; it reads 0 if never set.
 */
package com.solrotia.market.response.data;

/**
 * 收藏操作后的状态：is_collect 为 1 已收藏，0 未收藏。
 */
public class SpecialLikeResponseData extends ResponseDataBase {
	private int is_collect;

	public int getIs_collect() {
		return is_collect;
	}
}
