package com.solrotia.market.model;

/**
 * 购物车里的一件商品（还没有代码读它的字段）。
 */
public class ProductCarBean {
}
