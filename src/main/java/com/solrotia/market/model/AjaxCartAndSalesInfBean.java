package com.solrotia.market.model;

/**
 * 购物车与销量信息（还没有代码读它的字段）。
 */
public class AjaxCartAndSalesInfBean {
}
