/*
 * A read-only review preview holding only nickname, avatar and content strings.
 */
package com.solrotia.market.model;

/**
 * 商品的评论预览：评论人昵称、头像和内容。
 */
public class EvaluateBean {
	private String nickname;
	private String avatar;
	private String content;

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getContent() {
		return content;
	}
}
