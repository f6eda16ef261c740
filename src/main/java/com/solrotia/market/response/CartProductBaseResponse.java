package com.solrotia.market.response;

/**
 * 购物车商品信息 cart_operate 的返回（还没有代码读它的数据）。
 */
public class CartProductBaseResponse extends BaseResponse {
}
