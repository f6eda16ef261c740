package com.solrotia.market.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solrotia.market.R;

/**
 * 按 branchType 装载页面的容器：1001 关于，1002 设置，1003 收藏。
 */
public class BranchOldFragmentActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_branch_old_fragment);
		Fragment fragment = null;
		switch (getIntent().getIntExtra("branchType", 0)) {
		default:
			break;
		}
		if (fragment != null && savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(R.id.branch_old_container, fragment).commit();
	}
}
