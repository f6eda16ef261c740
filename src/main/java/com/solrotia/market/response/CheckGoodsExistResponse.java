package com.solrotia.market.response;

/**
 * 商品是否存在 check_goods_exist 的返回（还没有代码读它的数据）。
 */
public class CheckGoodsExistResponse extends BaseResponse {
}
