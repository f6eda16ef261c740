/*
 * Read-only holder for one page of TradeBean entries; total_count covers all pages, separate from
 * trade_list.size().
 */
package com.solrotia.market.response.data;

import com.solrotia.market.model.TradeBean;

import java.util.List;

/**
 * 钱包明细：本页的交易和总条数
 */
public class WalletDetailResponseData extends ResponseDataBase {
	private List<TradeBean> trade_list;
	private int total_count;

	public List<TradeBean> getTrade_list() {
		return trade_list;
	}

	public int getTotal_count() {
		return total_count;
	}
}
