/*
 * Picks one page from the branchType extra. Type 1001 opens TaoBaoWebviewActivity with a fixed
 * page and finishes, 1002 to 1005 place a fragment in branch_old_container, and any other value
 * leaves the container empty.
 */
package com.solrotia.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solrotia.market.R;
import com.solrotia.market.fragment.CollectFragment;
import com.solrotia.market.fragment.SellsoonListFragment;
import com.solrotia.market.fragment.SettingsFragment;
import com.solrotia.market.fragment.UserCenterFragment;

/**
 * 按 branchType 装载页面的容器：1001 关于，1002 设置，1003 收藏，1004 即将开售，1005 我的（带返回的个人中心）。
 */
public class BranchOldFragmentActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_branch_old_fragment);
		Fragment fragment = null;
		switch (getIntent().getIntExtra("branchType", 0)) {
		case 1001:
			// 关于：与设置页的“关于我们”是同一网页
			Intent about = new Intent(this, TaoBaoWebviewActivity.class);
			about.putExtra("url", "http://wap.shop.example/article/35");
			about.putExtra("title", getString(R.string.settings_about));
			about.putExtra("type", "certificate");
			startActivity(about);
			finish();
			break;
		case 1002:
			fragment = new SettingsFragment();
			break;
		case 1003:
			fragment = new CollectFragment();
			break;
		case 1004:
			// 即将开售的品牌，extra data 为菜单 id
			fragment = SellsoonListFragment.newInstance(getIntent().getIntExtra("data", 0));
			break;
		case 1005:
			fragment = new UserCenterFragment(false);
			break;
		default:
			break;
		}
		// Added only on a fresh start, since after recreation the fragment manager restores it.
		// Case 1001 and unknown types leave fragment null, so nothing is added.
		if (fragment != null && savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(R.id.branch_old_container, fragment).commit();
	}
}
