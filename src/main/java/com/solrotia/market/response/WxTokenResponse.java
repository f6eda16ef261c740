package com.solrotia.market.response;

/**
 * 
 * @Title: WxTokenResponse.java 
 * @Package com.solrotia.market.response 
 * @Description: 获取token
 */
public class WxTokenResponse extends BaseResponse {
		
}
