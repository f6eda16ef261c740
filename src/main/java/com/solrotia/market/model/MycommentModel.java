/*
 * A read-only record of a comment the user wrote. It holds its evaluate_id and goods_id, the
 * author's nickname and avatar, the creation time as text, and the reviewed goods as a nested
 * SearchProModel.
 */
package com.solrotia.market.model;

/**
 * 我的评论：评论本身和所评的商品（goods_infor）
 */
public class MycommentModel {
	private int evaluate_id;
	private int goods_id;
	private String avatar;
	private String nickname;
	private String create_at;
	private String content;
	private SearchProModel goods_infor;

	public int getEvaluate_id() {
		return evaluate_id;
	}

	public int getGoods_id() {
		return goods_id;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public String getCreate_at() {
		return create_at;
	}

	public String getContent() {
		return content;
	}

	public SearchProModel getGoods_infor() {
		return goods_infor;
	}
}
