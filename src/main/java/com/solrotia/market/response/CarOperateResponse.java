package com.solrotia.market.response;

/**
 * 购物车修改 cart_operate 的返回（还没有代码读它的数据）。
 */
public class CarOperateResponse extends BaseResponse {
}
