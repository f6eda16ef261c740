package com.solrotia.market.response;

/**
 * 发表评论的结果（只看code和msg）
 */
public class AddCommentResponse extends BaseResponse {
}
