/*
 * Copies the product_id extra into goods_id before super.onCreate, so ProductDetailActivity reads
 * it as its id; a missing extra gives 0.
 */
package com.solrotia.market.activity;

import android.os.Bundle;

/**
 * 导购的本地商品详情：extra product_id 作为商品id显示商品详情
 */
public class DaogouProductDetailActivity extends ProductDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("goods_id", getIntent().getIntExtra("product_id", 0));
		super.onCreate(savedInstanceState);
	}
}
