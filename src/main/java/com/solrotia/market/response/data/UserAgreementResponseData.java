package com.solrotia.market.response.data;

/**
 * 用户协议返回的数据（还没有代码读它的字段）。
 */
public class UserAgreementResponseData {
}
