package com.solrotia.market.model;

/**
 * 购物车里的一个活动分组（还没有代码读它的字段）。
 */
public class EventBean {
}
