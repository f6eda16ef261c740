/*
 * Courier list reply; each Express item pairs an int id with a name.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.ResponseDataBase;

import java.util.List;

/**
 * 快递公司列表
 */
public class ExpressListResponse extends BaseResponse {
	private ExpressListData data;

	public ExpressListData getData() {
		return data;
	}

	public static class ExpressListData extends ResponseDataBase {
		private List<Express> express_list;

		public List<Express> getExpress_list() {
			return express_list;
		}
	}

	public static class Express {
		private int express_id;
		private String express_name;

		public int getExpress_id() {
			return express_id;
		}

		/**
		 * toString yields only the name, so a list widget that prints its items shows the company,
		 * while getExpress_id gives the id to send.
		 */
		@Override
		public String toString() {
			// 下拉框显示公司名
			return express_name;
		}
	}
}
