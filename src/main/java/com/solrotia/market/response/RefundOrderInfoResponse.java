/*
 * Refund status reply for one order part. The nested data gives the state number with its display
 * text, the quantity, amount, reason and comment, the return courier and tracking number, and the
 * goods line.
 */
package com.solrotia.market.response;

import com.solrotia.market.model.OrderGoodsBean;
import com.solrotia.market.response.data.ResponseDataBase;

/**
 * 分单的退款状态。state：1 退款审核中，2 待寄回商品，3 商品寄回中，4 退款完成
 */
public class RefundOrderInfoResponse extends BaseResponse {
	private RefundOrderInfoData data;

	public RefundOrderInfoData getData() {
		return data;
	}

	public static class RefundOrderInfoData extends ResponseDataBase {
		/**
		 * This is an int, so a reply without state reads as 0, which is outside the listed codes.
		 */
		private int state;
		private String state_text;
		private int refund_quantity;
		/**
		 * The amount stays a string, so no rounding happens here and any arithmetic needs an
		 * explicit parse.
		 */
		private String refund_amount;
		private String refund_reason_text;
		private String refund_comment;
		private String express_name;
		private String express_num;
		private OrderGoodsBean goods;

		public int getState() {
			return state;
		}

		public String getState_text() {
			return state_text;
		}

		public int getRefund_quantity() {
			return refund_quantity;
		}

		public String getRefund_amount() {
			return refund_amount;
		}

		public String getRefund_reason_text() {
			return refund_reason_text;
		}

		public String getRefund_comment() {
			return refund_comment;
		}

		public String getExpress_name() {
			return express_name;
		}

		public String getExpress_num() {
			return express_num;
		}

		public OrderGoodsBean getGoods() {
			return goods;
		}
	}
}
