package com.solrotia.market.model;

/**
 * 加入购物车时提交的一件商品（还没有代码读它的字段）。
 */
public class CartGoodsModel {
}
