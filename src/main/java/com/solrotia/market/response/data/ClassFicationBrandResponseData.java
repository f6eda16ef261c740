/*
 * Holds a hot_brand list and a map from string keys to lists of ClassHotBrandBean; unlike most
 * types here it does not extend ResponseDataBase.
 */
package com.solrotia.market.response.data;

import com.solrotia.market.model.ClassHotBrandBean;

import java.util.ArrayList;
import java.util.HashMap;

public class ClassFicationBrandResponseData {

	private ArrayList<ClassHotBrandBean> hot_brand;

	/**
	 * HashMap gives no iteration order, so callers that walk its groups see them in no fixed
	 * order.
	 */
	private HashMap<String, ArrayList<ClassHotBrandBean>> itemslist;

	public ArrayList<ClassHotBrandBean> getHot_brand() {
		return hot_brand;
	}

	public void setHot_brand(ArrayList<ClassHotBrandBean> hot_brand) {
		this.hot_brand = hot_brand;
	}

	public HashMap<String, ArrayList<ClassHotBrandBean>> getItemslist() {
		return itemslist;
	}

	public void setItemslist(
			HashMap<String, ArrayList<ClassHotBrandBean>> itemslist) {
		this.itemslist = itemslist;
	}



}
