package com.solrotia.market.response;

/**
 * 保存头像和昵称的结果，只看 code 和 msg
 */
public class NickNameAndImgResponse extends BaseResponse {
}
