package com.solrotia.market.response;

/**
 * 购物车加入商品 cart_operate 的返回（还没有代码读它的数据）。
 */
public class CartProductAddResponse extends BaseResponse {
}
