package com.solrotia.market.response;

/**
 * 广告数据 adver_data_get 的返回（还没有代码读它的数据）。
 */
public class AdvertResponse extends BaseResponse {
}
