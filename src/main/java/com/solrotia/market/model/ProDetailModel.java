package com.solrotia.market.model;

/**
 * 商品详情的一段（ProductInfoModel.details，页面不读）
 */
public class ProDetailModel {
}
