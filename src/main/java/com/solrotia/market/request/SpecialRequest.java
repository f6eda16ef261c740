/*
 * Fetches an activity page for one campaign. campaign_id and the user's id and token are packed
 * into a JSON object for the "get_activity_page" method, and the answer is parsed as
 * SpecialResponse. setParams reads the fields each time it runs, so the setters must be called
 * before the base class asks for the parameters.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.SpecialResponse;

import java.util.HashMap;
import java.util.Map;

public class SpecialRequest extends BaseRequest<SpecialResponse> {

    private int campaign_id;
    private long user_id;
    private String user_token;

    @Override
    protected String setParams() {
        // campaign_id and user_id are primitives and are always written, as 0 when unset. Only
        // user_token can be missing from the JSON.
        Map<String,Object>mapParam=new HashMap<String, Object>();
        mapParam.put("campaign_id", campaign_id);
        mapParam.put("user_id", user_id);
        mapParam.put("user_token", user_token);

        return new Gson().toJson(mapParam);
    }

    @Override
    public Class<SpecialResponse> getResponseClass() {
        return SpecialResponse.class;
    }

    @Override
    public String getApiMethodName() {
        return "get_activity_page";
    }

	public int getCampaign_id() {
		return campaign_id;
	}

	public void setCampaign_id(int campaign_id) {
		this.campaign_id = campaign_id;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public String getUser_token() {
		return user_token;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}
   
   

}
