/*
 * Serves a fixed list of fragments to a ViewPager by position. The page count is the list size,
 * and the caller's list is used as given.
 */
package com.solrotia.market.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 按顺序提供给 ViewPager 的页面
 */
public class MyCommentFragmentAdapter extends FragmentPagerAdapter {
	private List<Fragment> list;

	public MyCommentFragmentAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		// The position must lie between 0 and size-1, or List.get throws
		// IndexOutOfBoundsException.
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
