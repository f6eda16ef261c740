/*
 * Read-only holder for a response's SellsoonBean section list; nothing here assigns it, so it may
 * be null.
 */
package com.solrotia.market.response.data;

import com.solrotia.market.model.SellsoonBean;

import java.util.List;

public class SellsoonListResponseData extends ResponseDataBase {
	private List<SellsoonBean> sellsoonsections;

	public List<SellsoonBean> getSellsoonsections() {
		return sellsoonsections;
	}
}
