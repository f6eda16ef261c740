/*
 * Integer error codes 301 to 312, each named by its number. The comment after each one gives its
 * message: a missing or delisted product, a missing order, activity or group, a group join
 * conflict, or a purchase-limit shortfall. Some of the numbers, such as 301, 302 and 304, are also
 * HTTP status codes.
 */
package com.solrotia.market.util;

public class HttpStateCode {
	
	public static final int ERR_CODE_301 = 301; //该商品不存在！
    public static final int ERR_CODE_302 = 302; //该订单不存在！
    public static final int ERR_CODE_303 = 303;//该商品已经下架！
    public static final int ERR_CODE_304 = 304; //该商品库存不足或未上架！
    public static final int ERR_CODE_305 = 305;//该活动不存在！
    public static final int ERR_CODE_306 = 306;//您已参与本团，请进入订单页查看！
    public static final int ERR_CODE_307 = 307;//团已达到最大上限团！
    public static final int ERR_CODE_308 = 308;//该订单不能参与该团！
    public static final int ERR_CODE_309 = 309;//该团不存在！
    public static final int ERR_CODE_310 = 310;//该商品限购活动不存在！
    public static final int ERR_CODE_311 = 311;//该商品不是限购商品！
    public static final int ERR_CODE_312 = 312;//该商品限购数量不足！

}
