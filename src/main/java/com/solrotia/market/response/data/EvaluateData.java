/*
 * Nests one EvaluateResponseData under evaluate_data and, unlike that type, does not extend
 * ResponseDataBase.
 */
package com.solrotia.market.response.data;

public class EvaluateData {
	private EvaluateResponseData evaluate_data;

	public EvaluateResponseData getEvaluate_data() {
		return evaluate_data;
	}

	public void setEvaluate_data(EvaluateResponseData evaluate_data) {
		this.evaluate_data = evaluate_data;
	}

}
