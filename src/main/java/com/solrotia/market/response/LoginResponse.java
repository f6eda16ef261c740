package com.solrotia.market.response;

/**
 * 登录的返回，与第三方登录相同：data 为登录的用户。
 */
public class LoginResponse extends ThreeLoginResponse {
}
