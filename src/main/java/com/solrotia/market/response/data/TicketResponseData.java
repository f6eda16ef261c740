/*
 * Read-only holder for a response's voucher list, exposed through one getter; null when never set.
 */
package com.solrotia.market.response.data;

import com.solrotia.market.model.TicketBean;

import java.util.List;

/**
 * 抵扣券列表
 */
public class TicketResponseData extends ResponseDataBase {
	private List<TicketBean> voucher_list;

	public List<TicketBean> getVoucher_list() {
		return voucher_list;
	}
}
