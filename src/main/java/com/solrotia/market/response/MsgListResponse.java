/*
 * Message list reply whose nested MsgListData pairs one page of MessageBean items with
 * total_count, so callers can compare the page against the full total.
 */
package com.solrotia.market.response;

import com.solrotia.market.model.MessageBean;
import com.solrotia.market.response.data.ResponseDataBase;

import java.util.List;

/**
 * 消息列表：data 带 code、msg、本页消息和总数
 */
public class MsgListResponse extends BaseResponse {
	private MsgListData data;

	public MsgListData getData() {
		return data;
	}

	public static class MsgListData extends ResponseDataBase {
		private List<MessageBean> msg_list;
		private int total_count;

		public List<MessageBean> getMsg_list() {
			return msg_list;
		}

		public int getTotal_count() {
			return total_count;
		}
	}
}
