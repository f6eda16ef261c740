/*
 * Read-only holder for one response's profile data; every getter returns its raw field, which
 * stays null or 0 when never set.
 */
package com.solrotia.market.response.data;

/**
 * 我的：昵称、头像、会员等级、待付款和购物车数目；传给个人信息页，所以可序列化
 */
public class UserInfoResponseData extends ResponseDataBase {
	private String taobao_order_url;
	private int order_wait_pay;
	private int cart_num;
	private String user_image;
	private String username;
	/**
	 * Numeric membership level; vip_name carries its display text separately.
	 */
	private int vip;
	private String vip_name;

	public String getTaobao_order_url() {
		return taobao_order_url;
	}

	public int getOrder_wait_pay() {
		return order_wait_pay;
	}

	public int getCart_num() {
		return cart_num;
	}

	public String getUser_image() {
		return user_image;
	}

	public String getUsername() {
		return username;
	}

	public int getVip() {
		return vip;
	}

	public String getVip_name() {
		return vip_name;
	}
}
