/*
 * A dialog in CustomDialogStyle that shows the car_add_success_ok layout with two buttons; the two
 * setters attach the caller's click listeners to them. The buttons are looked up in the
 * constructor, so the setters can be called right after construction.
 */
package com.solrotia.market.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.solrotia.market.R;

public class DetailDialog extends Dialog {
	public DetailDialog(Context context) {
		super(context, R.style.CustomDialogStyle);
		setContentView(R.layout.car_add_success_ok);
		productdetail_buy=(Button) findViewById(R.id.productdetail_buy);
		jiesuan_buy=(Button) findViewById(R.id.jiesuan_buy);
	}
	/**
	 * These fields have no initializer, so declaring them after the constructor does not reset the
	 * values it assigns.
	 */
	private Button productdetail_buy;
	private Button jiesuan_buy;
	public void setJiXuListener(View.OnClickListener l) {
		productdetail_buy.setOnClickListener(l);
	}
	/*结算*/
	public void setJiesuanListener(View.OnClickListener l) {
		jiesuan_buy.setOnClickListener(l);
	}
}
