package com.solrotia.market.model;

/**
 * 分类下的热门品牌（还没有代码读它的字段）。
 */
public class ClassHotBrandBean {
}
