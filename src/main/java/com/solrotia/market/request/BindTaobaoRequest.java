/*
 * Sends the "login_taobao_request" call, which links an external account's openid to a user. The
 * constructor fixes all four values, and setParams serializes them with a fixed type and a
 * login_type. bindTaobaoUser builds the request, posts getTextParams through HttpUtil and shows a
 * toast for the result.
 */
package com.solrotia.market.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.response.BaseResponse;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class BindTaobaoRequest extends BaseRequest<BaseResponse>{
	private String tbUserId;
	private boolean isLogined;
	private long user_id;
	private String user_token;
	public BindTaobaoRequest(String tbUserId,boolean isLogined,long user_id,String user_token) {
		this.tbUserId = tbUserId;
		this.isLogined = isLogined;
		this.user_id = user_id;
		this.user_token = user_token;
	}
	@Override
	protected String setParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", "taobao");
		params.put("openid", tbUserId);
		params.put("user_id", user_id);
		params.put("user_token", user_token);
		// login_type is "1" when the caller is already logged in and "2" otherwise.
		params.put("login_type", isLogined ? "1" : "2");
		return new Gson().toJson(params);
	}

	@Override
	public Class<BaseResponse> getResponseClass() {
		return BaseResponse.class;
	}

	@Override
	public String getApiMethodName() {
		return "login_taobao_request";
	}
	/**
	 * 绑定淘宝用户
	 * */
	public static void bindTaobaoUser(final Context context,String tbUserId,boolean isLogined,long userID,String usertoken){
		BindTaobaoRequest bindRequest = new BindTaobaoRequest(tbUserId, isLogined, userID, usertoken);
		HttpUtil.doPost(context, bindRequest.getTextParams(context), new HttpHandler(context, new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// When what is 1, obj holds the parsed BaseResponse; a null response or any code
				// other than 0 shows the failure toast, and code 0 shows the success toast.
				switch (msg.what) {
				case 1:
					BaseResponse response = (BaseResponse) msg.obj;
					try {
						if (null == response || response.getCode()!= 0) {
							ToastUtil.shortToast(context, "邦定失败");
							return;
						}else{
							ToastUtil.shortToast(context, "邦定成功");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// A result of -1 also shows the failure toast; any other value is ignored.
				case -1:
					ToastUtil.shortToast(context, "邦定失败");
					break;
				default:
					break;
				}
			}
		}, bindRequest));
	}
}
