/*
 * Count and icon list are separate fields, so count need not equal icons.size().
 */
package com.solrotia.market.response.data;

import java.util.ArrayList;

/**
 * 喜欢的用户：人数和头像地址。
 */
public class UserIconData {
	private int count;
	private ArrayList<String> icons;

	public int getCount() {
		return count;
	}

	public ArrayList<String> getIcons() {
		return icons;
	}
}
