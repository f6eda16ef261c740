/*
 * Holds one prize-record entry as two read-only strings, the user name and the prize.
 */
package com.solrotia.market.model;

/**
 * 中奖记录：用户名和所中奖品。
 */
public class PrizeRecordModel {
	private String user_name;
	private String user_prize;

	public String getUser_name() {
		return user_name;
	}

	public String getUser_prize() {
		return user_prize;
	}
}
