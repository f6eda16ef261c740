/*
 * A read-only comment row. create_at stays as received text, and reply_nickname sits alongside
 * nickname and content.
 */
package com.solrotia.market.model;

/**
 * 一条评论：头像、昵称、时间、回复对象和内容
 */
public class MoreCommentModel {
	private String avatar;
	private String nickname;
	private String create_at;
	private String reply_nickname;
	private String content;

	public String getAvatar() {
		return avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public String getCreate_at() {
		return create_at;
	}

	public String getReply_nickname() {
		return reply_nickname;
	}

	public String getContent() {
		return content;
	}
}
