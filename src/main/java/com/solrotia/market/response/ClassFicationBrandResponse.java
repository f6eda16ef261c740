package com.solrotia.market.response;

/**
 * 分类品牌 get_brand_list 的返回（还没有代码读它的数据）。
 */
public class ClassFicationBrandResponse extends BaseResponse {
}
