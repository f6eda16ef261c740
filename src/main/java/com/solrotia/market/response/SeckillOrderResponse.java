package com.solrotia.market.response;

/**
 * 秒杀下单 cart_operate 的返回（还没有代码读它的数据）。
 */
public class SeckillOrderResponse extends BaseResponse {
}
