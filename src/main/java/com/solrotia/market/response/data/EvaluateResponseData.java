/*
 * Holds an int evaluate_count and a list of EvaluateBean entries; the count is stored separately
 * and never checked against the list size.
 */
package com.solrotia.market.response.data;

import com.solrotia.market.model.EvaluateBean;

import java.util.ArrayList;

public class EvaluateResponseData extends ResponseDataBase {

	private int evaluate_count;
	/**
	 * Starts as an empty list, so getEvaluate_list is non-null unless setEvaluate_list is passed
	 * null.
	 */
	private ArrayList<EvaluateBean> evaluate_list = new ArrayList<EvaluateBean>();

	public int getEvaluate_count() {
		return evaluate_count;
	}

	public void setEvaluate_count(int evaluate_count) {
		this.evaluate_count = evaluate_count;
	}

	public ArrayList<EvaluateBean> getEvaluate_list() {
		return evaluate_list;
	}

	public void setEvaluate_list(ArrayList<EvaluateBean> evaluate_list) {
		this.evaluate_list = evaluate_list;
	}

}
