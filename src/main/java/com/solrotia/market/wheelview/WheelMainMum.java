/*
 * Reuses the base picker with the mum wheel ids and years from 60 before up to the current year.
 */
package com.solrotia.market.wheelview;

import android.view.View;

import com.solrotia.market.R;

/**
 * 妈妈生日的年、月、日三个滚轮
 */
public class WheelMainMum extends WheelMainBaby {

	public WheelMainMum(View view) {
		super(view, R.id.wv_mum_year, R.id.wv_mum_month, R.id.wv_mum_day, -60, 0);
	}
}
