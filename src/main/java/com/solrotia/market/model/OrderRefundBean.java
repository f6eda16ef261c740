/*
 * Extends ResponseDataBase, so it serves directly as a response's data object. Reasons form a
 * tree: each Reason can hold a son list of child Reasons of the same type.
 */
package com.solrotia.market.model;

import com.solrotia.market.response.data.ResponseDataBase;

import java.io.Serializable;
import java.util.List;

/**
 * 退款表单的数据：可退数量和金额、联系人以及退款原因（原因下可有小原因）
 */
public class OrderRefundBean extends ResponseDataBase {
	private int max_quantity;
	private String refund_amount;
	private String user_realname;
	private String user_mobile;
	private List<Reason> reason_list;

	public int getMax_quantity() {
		return max_quantity;
	}

	public String getRefund_amount() {
		return refund_amount;
	}

	public String getUser_realname() {
		return user_realname;
	}

	public String getUser_mobile() {
		return user_mobile;
	}

	public List<Reason> getReason_list() {
		return reason_list;
	}

	/**
	 * Serializable, so a chosen reason can travel in an Intent. son stays null for a reason that
	 * has no sub-reasons.
	 */
	public static class Reason implements Serializable {
		private int reason_id;
		private String title;
		private List<Reason> son;

		public int getReason_id() {
			return reason_id;
		}

		public List<Reason> getSon() {
			return son;
		}

		@Override
		public String toString() {
			// 下拉框显示原因
			return title;
		}
	}
}
