/*
 * A first-level category with its children in cate_son. Unlike most models here, its id, title,
 * pid and flag can be set, while cate_son is only read and stays null unless filled in.
 */
package com.solrotia.market.model;

import java.util.List;

/**
 * 一级分类和它的子分类（cate_son）。
 */
public class ClassFicationBean {
	private int cate_id;
	private String title;
	private int pid;
	private int flag;
	private List<CateList> cate_son;

	public String getTitle() {
		return title;
	}

	public void setCate_id(int cate_id) {
		this.cate_id = cate_id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public List<CateList> getCate_son() {
		return cate_son;
	}
}
