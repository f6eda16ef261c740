/*
 * Wraps one AjaxCartAndSalesInfBean under the field cart; the field is null until setCart stores
 * one.
 */
package com.solrotia.market.response.data;

import com.solrotia.market.model.AjaxCartAndSalesInfBean;

public class AjaxGetCartSalesResponseData extends ResponseDataBase {


	private AjaxCartAndSalesInfBean cart;

	public AjaxCartAndSalesInfBean getCart() {
		return cart;
	}

	public void setCart(AjaxCartAndSalesInfBean cart) {
		this.cart = cart;
	}
	
	

}
