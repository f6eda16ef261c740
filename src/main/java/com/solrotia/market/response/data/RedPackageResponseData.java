/*
 * Share payload for a red-packet page. Unlike the other payloads it has setters, so code can fill
 * in or override the title, text, url or image before sharing.
 */
package com.solrotia.market.response.data;

/**
 * 分享内容：标题、文字、链接、图片
 */
public class RedPackageResponseData extends ResponseDataBase {
	private String share_title;
	private String share_content;
	/**
	 * The link is a plain string, and nothing here checks its form.
	 */
	private String url;
	private String share_image;

	public String getShare_title() {
		return share_title;
	}

	public void setShare_title(String share_title) {
		this.share_title = share_title;
	}

	public String getShare_content() {
		return share_content;
	}

	public void setShare_content(String share_content) {
		this.share_content = share_content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getShare_image() {
		return share_image;
	}

	public void setShare_image(String share_image) {
		this.share_image = share_image;
	}
}
