/*
 * A read-only comment. reply_user_id is a long, while the comment's own id is an int.
 */
package com.solrotia.market.model;

/**
 * 商品的一条评论（回复也是一条评论）
 */
public class CommentListModel {
	private int id;
	private String nickname;
	private String avatar;
	private String content;
	private long reply_user_id;

	public int getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getContent() {
		return content;
	}

	public long getReply_user_id() {
		return reply_user_id;
	}
}
