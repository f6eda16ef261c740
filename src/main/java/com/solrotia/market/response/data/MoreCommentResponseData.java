/*
 * Pairs an int evaluate_count with a List of MoreCommentModel entries; the count is never checked
 * against the list size.
 */
package com.solrotia.market.response.data;

import com.solrotia.market.model.MoreCommentModel;

import java.util.List;

public class MoreCommentResponseData extends ResponseDataBase {
	/**
	 * 评价总数
	 */
	private int evaluate_count;
	/**
	 * 商品整体评价
	 */
	private List<MoreCommentModel> evaluate_data;
	public int getEvaluate_count() {
		return evaluate_count;
	}
	public void setEvaluate_count(int evaluate_count) {
		this.evaluate_count = evaluate_count;
	}
	public List<MoreCommentModel> getEvaluate_data() {
		return evaluate_data;
	}
	/**
	 * Stores the caller's list itself, so later edits to it show through getEvaluate_data.
	 */
	public void setEvaluate_data(List<MoreCommentModel> evaluate_data) {
		this.evaluate_data = evaluate_data;
	}
	
}
