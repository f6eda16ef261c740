/*
 * Sends the app start-up call "startup_info_get". Two fixed statistics values and the caller-set
 * verify string go into a JSON body, and the reply is parsed as StartInfoResponse.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.StartInfoResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 类描述：应用启动
 */
public class StartInfoRequest extends BaseRequest<StartInfoResponse>{
	/**
	 * No setter changes these two values, so every start-up call sends the same pair.
	 */
	private int statistics_flag = 1;
	private int statistics_percent = 99;
	private String verify;
	
	public String getVerify() {
		return verify;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}

	@Override
	protected String setParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("statistics_flag", statistics_flag);
		map.put("statistics_percent", statistics_percent);
		// The verify field goes out under a different key, "app_cache_secret". Renaming the field
		// therefore does not change the JSON.
		map.put("app_cache_secret", verify);
		return new Gson().toJson(map);
	}

	@Override
	public String getApiMethodName() {
		return "startup_info_get";
	}

	@Override
	public Class<StartInfoResponse> getResponseClass() {
		return StartInfoResponse.class;
	}

}
