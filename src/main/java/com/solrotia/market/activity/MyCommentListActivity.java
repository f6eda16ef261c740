/*
 * Two-tab screen for the user's comments: a ViewPager holds two MyCommentFragment pages built with
 * 0 and 1, and the buttons bn1 and bn2 act as the tab headers. Clicking a button only moves the
 * pager. The page-change listener then repaints the headers, so swipes and clicks both end in
 * selectTab.
 */
package com.solrotia.market.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.solrotia.market.R;
import com.solrotia.market.fragment.MyCommentFragment;
import com.solrotia.market.fragment.MyCommentFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论：我发的评论（is_reply 0）和回复我的（is_reply 1）两个页签
 */
public class MyCommentListActivity extends BaseActivity implements View.OnClickListener {
	private Button bn1, bn2;
	private ViewPager pager;

	public static void launch(Context context) {
		Intent intent = new Intent(context, MyCommentListActivity.class);
		// NEW_TASK lets launch be called with a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycommentactivity);
		findViewById(R.id.topbar_back).setOnClickListener(this);
		bn1 = (Button) findViewById(R.id.bn1);
		bn2 = (Button) findViewById(R.id.bn2);
		bn1.setOnClickListener(this);
		bn2.setOnClickListener(this);
		List<Fragment> list = new ArrayList<Fragment>();
		// The list index equals the pager position, and onClick and selectTab rely on it: 0
		// belongs to bn1 and 1 to bn2.
		list.add(new MyCommentFragment(0));
		list.add(new MyCommentFragment(1));
		pager = (ViewPager) findViewById(R.id.viewpage);
		pager.setAdapter(new MyCommentFragmentAdapter(getSupportFragmentManager(), list));
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// Paints the first tab by hand, because the listener does not fire for the initial page.
		selectTab(0);
	}

	/** 选中的页签白字红底 */
	private void selectTab(int position) {
		// A position other than 0 or 1 leaves both buttons looking unselected.
		bn1.setTextColor(getResources().getColor(position == 0 ? R.color.white : R.color.color_33));
		bn1.setBackgroundResource(position == 0 ? R.drawable.tag_bar_bg : R.drawable.touming);
		bn2.setTextColor(getResources().getColor(position == 1 ? R.color.white : R.color.color_33));
		bn2.setBackgroundResource(position == 1 ? R.drawable.tag_bar_bg : R.drawable.touming);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_back:
			finish();
			break;
		case R.id.bn1:
			pager.setCurrentItem(0);
			break;
		case R.id.bn2:
			pager.setCurrentItem(1);
			break;
		}
	}
}
