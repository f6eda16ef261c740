/*
 * Wraps one MyBabyData value inside a ResponseDataBase and prints only that value from toString.
 */
package com.solrotia.market.response.data;

import com.solrotia.market.model.MyBabyData;

/**
 * 
 * @Title: MyBabyResponseData.java 
 * @Package com.solrotia.market.response.data 
 * @Description: 获取宝宝信息
 */
public class MyBabyResponseData extends ResponseDataBase {


	
	private MyBabyData data;

	public MyBabyData getData() {
		return data;
	}

	public void setData(MyBabyData data) {
		this.data = data;
	}

	/**
	 * Inherited ResponseDataBase state is omitted; null data prints as data=null.
	 */
	@Override
	public String toString() {
		return "MyBabyResponseData [data=" + data + "]";
	}
	
	
}
