package com.solrotia.market.model;

/**
 * 购物车商品的一项附加属性（还没有代码读它的字段）。
 */
public class CarExtraKeyValueBean {
}
