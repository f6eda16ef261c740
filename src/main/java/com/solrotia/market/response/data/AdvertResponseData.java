/*
 * Carries a list of ActivityBean entries under the field advs, stored and returned as the same
 * List reference.
 */
package com.solrotia.market.response.data;

import com.solrotia.market.model.ActivityBean;

import java.util.List;

public class AdvertResponseData extends ResponseDataBase {
	private List<ActivityBean> advs;

	public List<ActivityBean> getAdvs() {
		return advs;
	}

	public void setAdvs(List<ActivityBean> advs) {
		this.advs = advs;
	}

	

}
