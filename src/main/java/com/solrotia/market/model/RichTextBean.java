/*
 * Describes one styled span of a longer text: its content, color, link target and start and end
 * offsets. Only the offsets have setters, so they are the only values that can be changed from
 * outside.
 */
package com.solrotia.market.model;

/**
 * 富文本的一段：文字、颜色、链接（商品 id），以及它在整段文字中的起止位置。
 */
public class RichTextBean {
	private String text;
	private String color;
	private String href;
	private int start;
	private int end;

	public String getText() {
		return text;
	}

	public String getColor() {
		return color;
	}

	public String getHref() {
		return href;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}
}
