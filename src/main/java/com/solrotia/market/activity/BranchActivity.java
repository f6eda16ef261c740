/*
 * Routes on the branchType extra. Types 101 and 104 open ProductDetailActivity for productId, and
 * 103 calls BaiChuanBusiness.showOrders; both finish at once without a layout. Every other type
 * shows a back-only title bar and a SpecialProductFragment.
 */
package com.solrotia.market.activity;

import android.os.Bundle;

import com.solrotia.market.R;
import com.solrotia.market.baichuan.BaiChuanBusiness;
import com.solrotia.market.fragment.SpecialProductFragment;
import com.solrotia.market.manager.TitleManager;

/**
 * 按 branchType 打开的页面：150/108 一个分类（brandId、brandName）的商品，200 关键字（keyword）搜到的商品，
 * 101/104 商品详情（productId），103 淘宝的订单列表。
 */
public class BranchActivity extends BaseActivity {
	public TitleManager titleManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int branchType = getIntent().getIntExtra("branchType", 0);
		switch (branchType) {
		case 101:
		case 104:
			ProductDetailActivity.launch(this, getIntent().getIntExtra("productId", 0), "");
			finish();
			return;
		case 103:
			BaiChuanBusiness.showOrders(this);
			finish();
			return;
		}
		setContentView(R.layout.activity_branch);
		titleManager = new TitleManager(this);
		titleManager.showBackAndSettingTitle();
		titleManager.hideRightButton();
		titleManager.hideShareButtons();
		String cateId = String.valueOf(getIntent().getIntExtra("brandId", 0));
		String title = getIntent().getStringExtra("brandName");
		// Type 200 uses the keyword as both the fragment id and the title. Other types pass
		// brandId as text, so a missing brandId becomes "0".
		if (branchType == 200) {
			cateId = title = getIntent().getStringExtra("keyword");
		}
		titleManager.setTitleName(title);
		// Added only on a fresh start, because after recreation the fragment manager restores the
		// existing fragment and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.branch_content, SpecialProductFragment.newInstance(cateId, title)).commit();
		}
	}
}
