package com.solrotia.market.response.data;

/**
 * 专题商品返回的数据（还没有代码读它的字段）。
 */
public class SpecialProductResponseData {
}
