package com.solrotia.market.response;

/**
 * 秒杀列表 cart_operate 的返回（还没有代码读它的数据）。
 */
public class SeckillResponse extends BaseResponse {
}
