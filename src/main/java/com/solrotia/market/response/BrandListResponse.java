package com.solrotia.market.response;

/**
 * 品牌列表 brandlist_data_get 的返回（还没有代码读它的数据）。
 */
public class BrandListResponse extends BaseResponse {
}
