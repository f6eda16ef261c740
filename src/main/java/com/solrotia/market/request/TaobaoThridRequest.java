/*
 * Sends the third-party account binding call "third_login" and, through bindTaobaoUser, applies
 * its result to the app. The constructor takes the external user id, the nickname and the current
 * user's id and token, and setParams adds the fixed type "taobao". bindTaobaoUser posts the
 * request with HttpUtil and wraps an Android Handler in an HttpHandler; the message's what value
 * picks the success path (1) or the failure path (-1). On success the returned user id and token
 * are stored in preferences and in the application object, the login flag is set, and a
 * "com.action.login" broadcast is sent.
 */
package com.solrotia.market.request;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.response.LoginResponse;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.ToastUtil;
import com.solrotia.market.util.Util;

import java.util.HashMap;
import java.util.Map;

public class TaobaoThridRequest extends BaseRequest<LoginResponse> {

	private String openid = null; // 淘宝用户id
	private String type = "taobao"; // login type === taobao
	private String nickname; // 淘宝昵称
	private long user_id;
	private String user_token;

	/**
	 * There are no setters, so the values passed here are exactly the values sent.
	 */
	public TaobaoThridRequest(String tbUserId, String nickName, long userID,
			String usertoken) {
		openid = tbUserId;
		nickname = nickName;
		user_id = userID;
		user_token = usertoken;
	}

	@Override
	protected String setParams() {
		Map<String, Object> mapParam = new HashMap<String, Object>();
		mapParam.put("type", type);
		mapParam.put("openid", openid);
		mapParam.put("nickname", nickname);
		mapParam.put("user_id", user_id);
		mapParam.put("user_token", user_token);
		return new Gson().toJson(mapParam);
	}

	@Override
	public Class<LoginResponse> getResponseClass() {
		return LoginResponse.class;
	}

	@Override
	public String getApiMethodName() {
		return "third_login";
	}

	/**
	 * The context must be the YingmeiApplication instance. On success it is cast to that type, and
	 * any other Context makes the cast throw; the catch below only prints that, after the
	 * preferences have already been written.
	 */
	public static void bindTaobaoUser(final Context context, String tbUserId,
			final String nickname, long userID, String usertoken) {
		final TaobaoThridRequest bindRequest = new TaobaoThridRequest(tbUserId,
				nickname, userID, usertoken);
		HttpUtil.doPost(context, bindRequest.getTextParams(context),
				new HttpHandler(context, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
						case 1:
							// When what is 1, msg.obj is expected to hold the parsed
							// LoginResponse.
							LoginResponse response = (LoginResponse) msg.obj;
							try {
								// Only code 0 counts as success. A null response or any other code
								// shows the failure toast instead.
								if (null != response && response.getCode() == 0) {
									ToastUtil.shortToast(context, "绑定成功");
									// A success code with no data still shows the success toast
									// but leaves the stored login state untouched.
									if (response.getData() != null) {
										Util.putPreferenceLong(context,
												"user_id", response
														.getData().getUser_id());
										Util.putPreferenceString(context,
												"user_token", response
														.getData()
														.getUser_token());
										Util.putPreferenceString(context,
												"user_name", nickname);
										
										// The application fields are set after the preferences and
										// before the broadcast, so a receiver that reads the
										// application sees the new user.
										YingmeiApplication mApplication = (YingmeiApplication) context;
										mApplication.setUserId(response
												.getData().getUser_id());
										mApplication.setUserName(nickname);
										mApplication.setUserToken(response
												.getData().getUser_token());
										mApplication.setLogin(true);

										Intent intent = new Intent(
												"com.action.login");
										context.sendBroadcast(intent);
									}

								} else {
									ToastUtil.shortToast(context, "绑定失败");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						// -1 is the failure path. Any other what value is ignored.
						case -1:
							ToastUtil.shortToast(context, "绑定失败");
							break;
						default:
							break;
						}
					}
				}, bindRequest));
	}

}
