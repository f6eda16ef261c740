/*
 * Parses the "data" extra with Gson into an ActivityBean, hands it to
 * BeandOpenManager.openBeandPage and finishes at once, so this activity never shows a screen of
 * its own.
 */
package com.solrotia.market.activity;

import android.os.Bundle;

import com.google.gson.Gson;
import com.solrotia.market.manager.BeandOpenManager;
import com.solrotia.market.model.ActivityBean;

/**
 * 首页广告：data 为广告（ActivityBean 的 json），按它的类型打开对应页面。
 */
public class AdActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityBean advert = new Gson().fromJson(getIntent().getStringExtra("data"), ActivityBean.class);
		BeandOpenManager.openBeandPage(this, advert);
		finish();
	}
}
