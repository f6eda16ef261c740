/*
 * String keys shared across the app, one group for event messages and one for order amounts and
 * the address id.
 */
package com.solrotia.market.util;

public class Constant {

	// event tags
	public static final String EVENT_MSG = "eventMsg";
	
	public static final String EVENT_BEAN_LIST = "eventBeanList";
	
	// order amount tags
	public static final String PRODUCT_PRICE = "productPrice";
	
	public static final String POST_PRICE = "postPrice";
	
	public static final String CART_MONEY = "cartMoney";
	
	public static final String ADDRESS_ID = "addressId";
	
}
