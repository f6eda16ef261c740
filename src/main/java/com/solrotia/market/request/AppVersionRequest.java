/*
 * Builds the "updateApp" call, sending channel_id as the only key of the params JSON and mapping
 * the reply to AppVersionResponse.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.AppVersionResponse;

import java.util.HashMap;
import java.util.Map;

public class AppVersionRequest extends BaseRequest<AppVersionResponse>{
	private String channel_id;
	
	@Override
	protected String setParams() {
		// If channel_id was never set, Gson drops the null map value by default, so params is
		// "{}", which is still sent.
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("channel_id", channel_id);
		return new Gson().toJson(maps);
	}

	@Override
	public Class<AppVersionResponse> getResponseClass() {
		return AppVersionResponse.class;
	}

	@Override
	public String getApiMethodName() {
		return "updateApp";
	}

	public String getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

}
