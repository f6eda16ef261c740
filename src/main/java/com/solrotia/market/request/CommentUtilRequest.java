/*
 * Shares one parameter set, the goods id, type and user identity, across several endpoints. The
 * endpoint name comes from methodname, so the same class can be pointed at different calls.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.CommentUtilResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 收藏、删除足迹、删除搜索历史等：接口名由 setMethodname 给出
 */
public class CommentUtilRequest extends BaseRequest<CommentUtilResponse> {
	private String goods_id;
	private int type;
	private long user_id;
	private String user_token;
	/**
	 * 接口名，要在 getTextParams 之前设置（签名也用它）
	 */
	private String methodname;

	@Override
	protected String setParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		// goods_id is a String here, while type is an int that is sent as 0 when unset.
		map.put("goods_id", goods_id);
		map.put("type", type);
		map.put("user_id", user_id);
		map.put("user_token", user_token);
		return new Gson().toJson(map);
	}

	@Override
	public String getApiMethodName() {
		// Returns null if setMethodname was never called, because nothing here supplies a default.
		return methodname;
	}

	@Override
	public Class<CommentUtilResponse> getResponseClass() {
		return CommentUtilResponse.class;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}

	public void setMethodname(String methodname) {
		this.methodname = methodname;
	}
}
