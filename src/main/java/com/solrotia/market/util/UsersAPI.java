/*
 * Builds user-info requests on the inherited AbsOpenAPI: show puts uid into WeiboParameters and
 * sends a GET to API_SERVER + "/users/show.json", with the result delivered to the listener.
 */
package com.solrotia.market.util;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * 微博用户接口。
 */
public class UsersAPI extends AbsOpenAPI {

    private static final String SERVER_URL_PRIX = API_SERVER + "/users";

    public UsersAPI(Oauth2AccessToken accessToken) {
        super(accessToken);
    }

    /**
     * 根据用户ID获取用户信息
     */
    public void show(long uid, RequestListener listener) {
        WeiboParameters params = new WeiboParameters();
        params.put("uid", uid);
        requestAsync(SERVER_URL_PRIX + "/show.json", params, HTTPMETHOD_GET, listener);
    }
}
