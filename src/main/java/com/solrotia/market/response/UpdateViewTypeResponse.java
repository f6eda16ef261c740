package com.solrotia.market.response;

/**
 * 通知标记已读的结果，只用到 msg
 */
public class UpdateViewTypeResponse extends BaseResponse {
}
