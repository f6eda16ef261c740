/*
 * count is a separate field, not comments_list.size(), so the two values can differ.
 */
package com.solrotia.market.response.data;

import com.solrotia.market.model.MycommentModel;

import java.util.List;

/**
 * 我的评论列表和评论总数
 */
public class MycommentResponseData extends ResponseDataBase {
	private List<MycommentModel> comments_list;
	private int count;

	public List<MycommentModel> getComments_list() {
		return comments_list;
	}

	public int getCount() {
		return count;
	}
}
