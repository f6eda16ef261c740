/*
 * Shows three MyBrowseFragment pages in a ViewPager with three tab buttons and one delete icon
 * shared by all pages. The tab buttons move the pager, and MyOnPageChangeListener restyles the
 * tabs whenever a page is selected. On pages 0 and 1 it shows the icon and calls delDeal(2) on
 * that page's fragment, and on page 2 it hides the icon. Clicking the icon calls delDeal(3) on the
 * current page's fragment.
 */
package com.solrotia.market.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solrotia.market.R;
import com.solrotia.market.fragment.MyBrowseFragment;
import com.solrotia.market.fragment.MyCommentFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyBrowseRecordActivity extends BaseActivity implements
		OnClickListener {
	private Button bn1, bn2, bn3;
	private ViewPager pager = null;
	private int currIndex = 0;
	private MyBrowseFragment com1 = null;
	private MyBrowseFragment com2 = null;
	private MyBrowseFragment com3 = null;

	private ImageView topbar_back;
	private ProgressBar _progressbar;
	private ImageView del_img;
	/**
	 * Set in onCreate to the most recently created instance of this activity.
	 */
	private static MyBrowseRecordActivity instance;

	/**
	 * 启动Activity
	 * 
	 * @param context
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context,
				MyBrowseRecordActivity.class);
		// NEW_TASK lets launch start the activity from a Context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mybrowseactivity);
		instance = this;
		initView();
	}

	private ImageView p_img1, p_img2;

	/** 初始化控件 */
	private void initView() {
		topbar_back = (ImageView) findViewById(R.id.topbar_back);
		topbar_back.setOnClickListener(this);
		_progressbar = (ProgressBar) findViewById(R.id._progressbar);
		// Must be found before page(...) runs, since newly built fragments receive del_img in
		// their constructor.
		del_img = (ImageView) findViewById(R.id.del_img);
		del_img.setOnClickListener(this);

		bn1 = (Button) findViewById(R.id.bn1);
		bn2 = (Button) findViewById(R.id.bn2);
		bn3 = (Button) findViewById(R.id.bn3);

		// Each button's index is the page it selects: 0, 1, 2.
		bn1.setOnClickListener(new MyOnClickListener(0));
		bn2.setOnClickListener(new MyOnClickListener(1));
		bn3.setOnClickListener(new MyOnClickListener(2));

		com1 = page(0);
		com2 = page(1);
		com3 = page(2);

		pager = (ViewPager) findViewById(R.id.viewpage);
		pager.setOffscreenPageLimit(3); // 缓存所有的页面
		List<Fragment> list = new ArrayList<Fragment>();
		list.add(com1);
		list.add(com2);
		list.add(com3);
		pager.setAdapter(new MyCommentFragmentAdapter(
				getSupportFragmentManager(), list));
		pager.setCurrentItem(0);
		// Tab 0 is styled by hand because the page change listener is registered below and is not
		// called for the starting page.
		bn1.setTextColor(mContext.getResources().getColor(R.color.white));
		bn1.setBackgroundResource(R.drawable.tag_bar_bg);

		bn2.setTextColor(mContext.getResources().getColor(R.color.color_33));
		bn3.setTextColor(mContext.getResources().getColor(R.color.color_33));
		pager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/** 重建后 FragmentManager 已恢复各页（ViewPager 以这个 tag 记下它们），用回它们；没有时新建 */
	private MyBrowseFragment page(int index) {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.viewpage + ":" + index);
		return fragment != null ? (MyBrowseFragment) fragment : new MyBrowseFragment(index, del_img);
	}

	@SuppressLint("ResourceAsColor")
	public class MyOnPageChangeListener implements OnPageChangeListener {
		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@SuppressLint("ResourceAsColor")
		public void onPageSelected(int arg0) {
			// Every tab is reset to the unselected look first, then only the selected one is
			// highlighted.
			bn1.setTextColor(mContext.getResources().getColor(R.color.color_33));
			bn2.setTextColor(mContext.getResources().getColor(R.color.color_33));
			bn3.setTextColor(mContext.getResources().getColor(R.color.color_33));

			bn1.setBackgroundResource(R.drawable.touming);
			bn2.setBackgroundResource(R.drawable.touming);
			bn3.setBackgroundResource(R.drawable.touming);
			currIndex = arg0;
			if (currIndex == 0) {

				bn1.setTextColor(mContext.getResources().getColor(
						R.color.white));
				bn1.setBackgroundResource(R.drawable.tag_bar_bg);
				del_img.setVisibility(View.VISIBLE);
				// Page 0 and page 1 get delDeal(2) when selected; page 2 gets no call and its icon
				// is hidden.
				com1.delDeal(2);
			} else if (currIndex == 1) {
				bn2.setTextColor(mContext.getResources().getColor(
						R.color.white));
				bn2.setBackgroundResource(R.drawable.tag_bar_bg);
				del_img.setVisibility(View.VISIBLE);
				com2.delDeal(2);
			} else if (currIndex == 2) {
				bn3.setTextColor(mContext.getResources().getColor(
						R.color.white));
				bn3.setBackgroundResource(R.drawable.tag_bar_bg);
				del_img.setVisibility(View.GONE);
			}
		}
	}

	public class MyOnClickListener implements OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			pager.setCurrentItem(index);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_back:
			finish();
			break;
		case R.id.del_img:
			// Sends delDeal(3) to the fragment of the page shown now.
			if (pager != null) {
				if (pager.getCurrentItem() == 0) {
					com1.delDeal(3);
				} else if (pager.getCurrentItem() == 1) {
					com2.delDeal(3);
				} else if (pager.getCurrentItem() == 2) {
					com3.delDeal(3);
				}
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
