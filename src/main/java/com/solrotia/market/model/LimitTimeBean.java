package com.solrotia.market.model;

/**
 * 限时秒杀里的商品信息（还没有代码读它的字段）。
 */
public class LimitTimeBean {
}
