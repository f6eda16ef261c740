/*
 * Version info that does not extend ResponseDataBase. version_code is an int, so it can be
 * compared numerically with a build number, while version_name is display text.
 */
package com.solrotia.market.response.data;

/**
 * 最新版本：版本号、版本名和安装包下载地址
 */
public class AppVersionResponseData {
	private int version_code;
	private String version_name;
	private String download_url;

	public int getVersion_code() {
		return version_code;
	}

	public String getVersion_name() {
		return version_name;
	}

	public String getDownload_url() {
		return download_url;
	}
}
