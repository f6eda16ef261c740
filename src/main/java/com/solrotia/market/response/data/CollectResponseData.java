/*
 * Wraps a single UserIconData value under fav_data inside a ResponseDataBase.
 */
package com.solrotia.market.response.data;

public class CollectResponseData extends ResponseDataBase {
	private UserIconData fav_data;

	public UserIconData getFav_data() {
		return fav_data;
	}

	public void setFav_data(UserIconData fav_data) {
		this.fav_data = fav_data;
	}

}
