/*
 * Holds one string property, ActivityType, and does not extend ResponseDataBase.
 */
package com.solrotia.market.response.data;

public class GeTuiMsgResponseData {
	private String ActivityType;

	public String getActivityType() {
		return ActivityType;
	}

	public void setActivityType(String activityType) {
		ActivityType = activityType;
	}
	
	
}
