/*
 * Notification list reply: the nested data has its own code and msg from ResponseDataBase, and
 * holds the notices as MessageModel items under notice_list.
 */
package com.solrotia.market.response;

import com.solrotia.market.model.MessageModel;
import com.solrotia.market.response.data.ResponseDataBase;

import java.util.List;

/**
 * 通知列表
 */
public class MessageListResponse extends BaseResponse {
	private MessageListData data;

	public MessageListData getData() {
		return data;
	}

	public static class MessageListData extends ResponseDataBase {
		private List<MessageModel> notice_list;

		public List<MessageModel> getNotice_list() {
			return notice_list;
		}
	}
}
