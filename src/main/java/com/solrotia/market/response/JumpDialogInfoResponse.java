package com.solrotia.market.response;

/**
 * 跳转弹窗信息 get_jump_info 的返回（还没有代码读它的数据）。
 */
public class JumpDialogInfoResponse extends BaseResponse {
}
