package com.solrotia.market.response.data;

/**
 * 
 * @Title: ConfimGetGoodsResponseData.java 
 * @Package com.solrotia.market.response.data 
 * @Description: 确认收货
 */
public class ConfimGetGoodsResponseData  {

}
