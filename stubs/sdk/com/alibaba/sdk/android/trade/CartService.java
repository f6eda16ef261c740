// Stand-in for the Alibaba Baichuan SDK's CartService: the cart opens as a Taobao web page in the app's
// own TaoBaoWebviewActivity (see ItemService).
package com.alibaba.sdk.android.trade;

import android.app.Activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;

public class CartService {

	public void showCart(Activity activity, TradeProcessCallback callback) {
		ItemService.open(activity, "https://h5.m.taobao.com/mlapp/cart.html");
	}
}
