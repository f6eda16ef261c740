package com.solrotia.market.response;

/**
 * 修改（找回）密码的返回。
 */
public class ModifyPwdResponse extends BaseResponse {
}
