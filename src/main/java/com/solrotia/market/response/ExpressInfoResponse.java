/*
 * Shipment tracking reply: the nested data has its own code and msg, plus the goods title,
 * courier, tracking number and a list of Trace steps.
 */
package com.solrotia.market.response;

import com.solrotia.market.response.data.ResponseDataBase;

import java.util.List;

/**
 * 物流信息：快递公司、单号和跟踪记录（新的在前）
 */
public class ExpressInfoResponse extends BaseResponse {
	private ExpressInfoData data;

	public ExpressInfoData getData() {
		return data;
	}

	public static class ExpressInfoData extends ResponseDataBase {
		private String goods_title;
		private String express_name;
		private String express_num;
		/**
		 * The order is exactly as received; nothing here sorts it.
		 */
		private List<Trace> traces;

		public String getGoods_title() {
			return goods_title;
		}

		public String getExpress_name() {
			return express_name;
		}

		public String getExpress_num() {
			return express_num;
		}

		public List<Trace> getTraces() {
			return traces;
		}
	}

	/**
	 * One tracking step; time and context stay as raw strings, unparsed.
	 */
	public static class Trace {
		private String time;
		private String context;

		public String getTime() {
			return time;
		}

		public String getContext() {
			return context;
		}
	}
}
