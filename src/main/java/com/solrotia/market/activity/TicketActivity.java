/*
 * Shows the user's tickets as two tabbed pages, usable and history, in a ViewPager driven by a
 * TabPageIndicator. When the intent asks for choose mode, only the usable page exists and the tabs
 * are hidden. The inner adapter keeps the activity's two fragment fields pointing at the live page
 * objects, both when it creates them and when the pager restores them. The page-change listener
 * relies on those fields to reload the selected page's data.
 */
package com.solrotia.market.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.solrotia.market.R;
import com.solrotia.market.fragment.TicketHistroyFragment;
import com.solrotia.market.fragment.TicketUseableFragment;
import com.viewpagerindicator.TabPageIndicator;

public class TicketActivity extends BaseActivity implements View.OnClickListener{

	private ViewPager mPager;
	private TicketFragmentAdapter mAdapter;
	private TabPageIndicator indicator;
	private TicketUseableFragment usableFragment;
	private ImageButton back_ib;
	private TicketHistroyFragment histroyFragment;
	/**
	 * Taken from the "isChoose" extra. When true, getCount returns 1 and the indicator is hidden,
	 * so only the usable page is ever built.
	 */
	public boolean isChooseMode = false;
	/**
	 * Taken from the "orderPrice" extra, defaulting to 0; this class itself never reads it.
	 */
	public float orderPrice;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket);
		// Both extras are read before initViews, because the adapter's page count and the
		// indicator's visibility depend on isChooseMode.
		isChooseMode = getIntent().getBooleanExtra("isChoose", false);
		orderPrice = getIntent().getFloatExtra("orderPrice", 0);
		initViews();
	}

	private void initViews() {
		back_ib = (ImageButton) findViewById(R.id.topbar_back);
		back_ib.setOnClickListener(this);
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setOffscreenPageLimit(0);
		mAdapter = new TicketFragmentAdapter(mContext,
				getSupportFragmentManager());
		mPager.setAdapter(mAdapter);
		indicator = (TabPageIndicator) findViewById(R.id.header_brandlist_indicator);
		indicator.setViewPager(mPager);
		// The listener is registered on the indicator rather than on the pager: after setViewPager
		// the indicator receives the pager's page changes and passes them on to this listener.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int index) {
				// Reloads the page's data each time its tab is selected. Index 1 is the history
				// page and anything else is the usable page.
				if(index==1){
					histroyFragment.httpGetData();
				}else{
					usableFragment.httpGetData();
				}
			}

			});
		// With one page there is nothing to switch between, so the tab strip is removed from the
		// layout.
		if (isChooseMode) {
			indicator.setVisibility(View.GONE);
		}
	}

	public class TicketFragmentAdapter extends FragmentPagerAdapter {// 描述ViewPager内容页状态和相应的ViewPagerTabBar状态改变

		private Context mContext;

		public TicketFragmentAdapter(Context context, FragmentManager fm) {
			super(fm);
			mContext = context;
		}

		/**
		 * Builds each fragment at most once and stores it in the activity's field. Index 0 gives
		 * the usable page and any other index gives the history page.
		 */
		@Override
		public Fragment getItem(int index) {
			Fragment fragment = null;
			if (index == 0) {
				if (usableFragment == null) {
						usableFragment = new TicketUseableFragment();
				}
				fragment = usableFragment;
			} else  {
				if (histroyFragment == null) {
					histroyFragment = new TicketHistroyFragment();
				}
				fragment = histroyFragment;
			} 
			return fragment;
		}

		// 重建后 ViewPager 取回已有的页面而不调用 getItem，这里也记下它们
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object fragment = super.instantiateItem(container, position);
			if (position == 0) {
				usableFragment = (TicketUseableFragment) fragment;
			} else {
				histroyFragment = (TicketHistroyFragment) fragment;
			}
			return fragment;
		}

		/**
		 * Example: in choose mode the count is 1, so the pager never asks for index 1 and the
		 * history fragment is never created.
		 */
		@Override
		public int getCount() {
			if(isChooseMode){
				return 1;
			}
			return 2;
		}

		/**
		 * Position 0 is titled from ticket_tab_useable; every other position uses
		 * ticket_tab_history.
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			return position == 0 ? mContext
					.getString(R.string.ticket_tab_useable) : mContext
					.getString(R.string.ticket_tab_history);
		}
	}

	/**
	 * Only the top-bar back button is handled, and it closes the activity.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.topbar_back:
			this.finish();
			break;

		default:
			break;
		}
	}
}
