/*
 * Holds one cate_list of ClassFicationBean entries and, unlike most payloads in this package, does
 * not extend ResponseDataBase.
 */
package com.solrotia.market.response.data;

import com.solrotia.market.model.ClassFicationBean;

import java.util.List;

public class ClassFicationResponseData {

	private List<ClassFicationBean> cate_list;

	public List<ClassFicationBean> getCate_list() {
		return cate_list;
	}

	public void setCate_list(List<ClassFicationBean> cate_list) {
		this.cate_list = cate_list;
	}

	
}
