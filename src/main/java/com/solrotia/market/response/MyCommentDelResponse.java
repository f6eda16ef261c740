package com.solrotia.market.response;

/**
 * 删除评论的回复，只有 code 和 msg
 */
public class MyCommentDelResponse extends BaseResponse {
}
