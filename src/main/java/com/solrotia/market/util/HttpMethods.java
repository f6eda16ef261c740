/*
 * Operation names used for server requests, one string constant per operation, each described by
 * the doc comment above it. STARTUP_INFO_GET and HOMELIST_DATA_GET have the same values as the
 * cache keys in ConfigStringCacheUtil.
 */
package com.solrotia.market.util;

/**
 * A constant's name is not always its value in upper case. CART_OPERATE_CREATE_ORDER holds
 * "create_order", ORDER_DELETE_REQUEST holds "delete_order", BIND_TAOBAO_USER holds
 * "login_taobao_request" and GET_LMH_TEMAI_LIST holds "get_special_list". Search by value when
 * tracing a request, and change a value only together with everything that sends or compares it.
 */
public class HttpMethods {

    /**
     * 启动页信息
     */
    public static final String STARTUP_INFO_GET = "startup_info_get";

    /**
     * 获取首页tab
     */
    public static final String HOME_GET_CHANNEL_BY_ID = "get_channel_by_id";

    /**
     * 获取首页合并接口
     */
    public static final String HOMELIST_DATA_GET = "homelist_data_get";

    /**
     * 获取reshop精品推荐
     */
    public static final String GET_TOP_GOODS = "get_top_goods";

    /**
     * 获取秒拍商品数据
     */
    public static final String GET_LMH_TEMAI_LIST = "get_special_list";

    /**
     * 获取品牌团 品牌数据
     */
    public static final String GET_BRAND_TUAN_LIST = "get_brand_tuan_list";

    /**
     * 获取精选商品接口
     */
    public static final String GET_GOODSBYCATEGORY = "getGoodsByCategory";

    /**
     * 获取品牌秒杀数据
     */
    public static final String GET_CAMPAIGN_LIST = "get_campaign_list";

    /**
     * 获取活动商品
     */
    public static final String GET_ACTIVE_GOODS = "get_active_goods";

    /**
     * 获取国际购商品
     */
    public static final String GET_OVERSEA_GOODS = "get_oversea_list" ;

    /**
     * Value is the name in lower case; no description accompanies it.
     */
    public static final String GET_NINE_LIST = "get_nine_list";

    /**
     * 收藏操作业务
     */
    public static final String FAV_OPERATE = "fav_operate";

    /**
     * 加入购物车，立即购买生成状态为0的订单接口
     */
    public static final String CART_OPERATE_CREATE_ORDER = "create_order";

    /**
     * 创建一个订单
     */
    public static final String ORDER_SURE = "order_sure";

    /**
     * 获取订单明细
     */
    public static final String GET_ORDER_DETAIL = "get_order_detail";

    /**
     * 根据关键字 品牌号 品类 搜索
     */
    public static final String SEARCH_GOODS_BY_KEYWORD = "search_goods_by_keyword";

    /**
     * 获取订单抵扣券
     */
    public static final String ORDER_GET_USER_COUPON = "get_user_coupon";


    /**
     * 获取积分券
     */
    public static final String ORDER_GET_USER_CREDIT = "get_user_credit";

    /**
     * 地址列表获取
     */
    public static final String ADDRESS_LIST_GET = "address_list_get";

    /**
     * 取消自己提交的订单
     */
    public static final String ORDER_CANCEL_REQUEST = "order_cancel_request";

    /**
     * 删除自己提交的订单
     */
    public static final String ORDER_DELETE_REQUEST = "delete_order";

    /**
     * 获取点击跳转信息
     */
    public static final String GET_JUMP_INFO = "get_jump_info";

    /**
     * 获取商品信息
     */
    public static final String GET_GOODS_DETAIL = "get_goods_detail";

    /**
     * 获取用户订单
     */
    public static final String GET_USER_ORDERS = "get_user_orders";

    /**
     * 获取快递信息
     */
    public static final String GET_EXPRESS_INFO = "get_express_info";


    /**
     * 获取邀请链接
     */
    public static final String GET_INVITATION_URL = "get_invitation_url";

    /**
     * 保存秒杀提醒
     */
    public static final String SAVE_SECKILL_REMIND = "save_seckill_remind";

    /**
     * 订单商品评价
     */
    public static final String USER_EVALUATION_SAVE = "user_evaluation_save";

    /**
     * 淘宝登录绑定用户信息
     */
    public static final String BIND_TAOBAO_USER = "login_taobao_request";

    /**
     * 添加身份证信息
     */
    public static final String ADD_IDCARD_INFO = "add_idcard_info";

    public static final String UPLOADS_IMG_AND_NAME = "uploads_img_and_name";

    /**
     * Unlike the other values, this one is camelCase rather than snake_case, as is
     * GET_GOODSBYCATEGORY's "getGoodsByCategory".
     */
    public static final String IDCARDPROMPTMESSAGE = "idcardPromptMessage";

    /**
     * 获取退货商品信息
     */
    public static final String GET_TRANSITION_DETAIL = "get_transition_detail";

    /**
     * 申请退货
     */
    public static final String USER_APPLY_REFUND = "user_apply_refund";

    /**
     * 取消退货订单
     */
    public static final String CANCEL_REFUND_ORDER = "cancel_refund_order";

    /**
     * 确认收货
     */
    public static final String CONFIRM_RECEIVE_GOODS = "confirm_receive_goods";

    /**
     * 获取退款订单
     */
    public static final String GET_USER_REFUND_ORDERS = "get_user_refund_orders";

    /**
     * 订单付款信息接口
     */
    public static final String ORDERPAY_DATA_GET = "orderpay_data_get";

    /**
     * 支付方式接口
     */
    public static final String PAYMENT_DATA_GET = "payment_data_get";

    /**
     * 获取支付优惠券接口
     */
    public static final String PAY_COUPON_GET = "pay_coupon_get";
}
