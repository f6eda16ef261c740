package com.solrotia.market.response;

/**
 * 邮箱找回密码的返回。
 */
public class FindPwdEmailResponse extends BaseResponse {
}
