/*
 * evaluate_count is the total number of comments, which can be larger than the one page held in
 * evaluate_list.
 */
package com.solrotia.market.model;

import java.util.List;

/**
 * 商品详情里的评论：总数和一页评论
 */
public class GoodsCommentModel {
	private int evaluate_count;
	private List<CommentListModel> evaluate_list;

	public int getEvaluate_count() {
		return evaluate_count;
	}

	public List<CommentListModel> getEvaluate_list() {
		return evaluate_list;
	}
}
