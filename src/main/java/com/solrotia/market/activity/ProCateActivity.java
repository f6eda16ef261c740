/*
 * Shows a category's subcategories as a scrollable row of tab labels above a ViewPager holding one
 * ProCateFragment per subcategory. launch passes cate_id in the Intent, and onCreate reads it,
 * wires the views and page listener, then posts a GoodCateRequest. The reply reaches
 * httppostHander, which builds the tabs and replaces the `pages` list that TopicListPagerAdapter
 * reads. The index of the highlighted tab is stored as the Tag of cate_li and shared by
 * onPageSelected and the initial-selection step, so both must keep it current.
 */
package com.solrotia.market.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.fragment.ProCateFragment;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.model.CategoryBean;
import com.solrotia.market.request.GoodCateRequest;
import com.solrotia.market.response.GoodCateResponse;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.Util;
import com.solrotia.market.widget.DialogTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页--商品(商品分类列表显示)
 */
public class ProCateActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton topbar_back;
	/**
	 * Set in onCreate and passed as the context to the dialog and HTTP helpers.
	 */
	public ProCateActivity instance;
	private TextView pro_title;
	private LinearLayout page_li,cate_li;
	private HorizontalScrollView horizontalScrollView;
	/**
	 * Read by TopicListPagerAdapter for its count and items; showTopicChildMenu replaces it
	 * wholesale, so the adapter must be notified afterwards.
	 */
	public List<Fragment> pages = new ArrayList<Fragment>();
	private ViewPager vpPages;
	private TopicListPagerAdapter adapter;
	private int width=75,cate_id=0;
	private RadioGroup radioGroup;
	
	public static void launch(Context activity,int cate_id) {
		Intent intent = new Intent(activity, ProCateActivity.class);
		intent.putExtra("cate_id", cate_id);
		activity.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.procateactivity);
		instance = this;
		// Falls back to 0 when the activity is started without the extra.
		cate_id= getIntent().getIntExtra("cate_id", 0);
		initTextView();
	}
	
	private void initTextView() {
		
		topbar_back = (ImageButton) findViewById(R.id.topbar_back);
		topbar_back.setOnClickListener(this);
		pro_title = (TextView) findViewById(R.id.pro_title);
		page_li = (LinearLayout) findViewById(R.id.page_li);
		cate_li = (LinearLayout) findViewById(R.id.cate_li);
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.topic_list_horScrollView_menus);
		adapter=new TopicListPagerAdapter(getSupportFragmentManager());
		vpPages = (ViewPager) findViewById(R.id.viewpage);
		vpPages.setAdapter(adapter);
		vpPages.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				try {
					if (adapter != null) {
						// Pages and tabs are built one-to-one, so i normally equals position (e.g.
						// 3 % 5 = 3); a zero count makes the modulo throw, which the catch below
						// absorbs.
						int i = position % adapter.getCount();
						int index = 0;
						// The Tag holds the previously highlighted tab; with no Tag yet, tab 0 is
						// treated as the old one and reset.
						if (cate_li.getTag() != null) {
							index = Integer.parseInt(cate_li.getTag().toString());
						}
						TextView rb= (TextView) cate_li.getChildAt(index);
						rb.setBackgroundResource(R.drawable.touming);
						// The width of the previously selected tab becomes the scroll step for
						// every tab.
						int curWidth = rb.getWidth();// 这样获取的是当前3个项目的宽度不准确
	
						rb.setTextColor(getResources().getColor(R.color.color_33));
						
						// 选中新的页签并滚动到可见位置
						index=i;
						 rb = (TextView) cate_li.getChildAt(index);
						 rb.setBackgroundResource(R.drawable.tag_bar_bg);
						 rb.setTextColor(getResources().getColor(R.color.white));
						// Scrolls so the tab before the new one sits at the left edge, e.g.
						// selecting tab 4 with an 80px step scrolls to 3*80 = 240; for tab 0 the
						// offset is negative and the scroll view clamps it to 0.
						int moveLeng = (i - 1) * curWidth;
						horizontalScrollView.smoothScrollTo(moveLeng, 0);
						// Records the new highlight so the next page change knows which tab to
						// reset.
						cate_li.setTag(index);
						
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
	
			}
		});
		// Runs after the adapter is attached, because the reply handler notifies that adapter.
		loadData();
	}
	
	private void loadData() {
		DialogTools.showWaittingDialog(instance);
		GoodCateRequest request = new GoodCateRequest();
		request.setCate_id(cate_id);
		// HttpHandler hands the parsed reply to httppostHander; only message code 1 is rendered
		// there.
		HttpUtil.doPost(instance, request.getTextParams(instance),new HttpHandler(instance, httppostHander, request));
	}
	
	@SuppressLint("HandlerLeak")
	public Handler httppostHander = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DialogTools.closeWaittingDialog();
			switch (msg.what) {
			case 1:
				GoodCateResponse response = (GoodCateResponse) msg.obj;
				showTopicChildMenu(response);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 显示频道下的标签
	 */
	private void showTopicChildMenu(GoodCateResponse response) {
		// Builds one tab and one fragment per category at the same index, then selects the first
		// entry flagged is_check.
		try {
		if (response != null) {
			if (response.getCode() == 0 && response.getData() != null) {
				// The title is set whenever the code is 0, even if the category list turns out
				// empty.
				pro_title.setText(response.getData().getActivity_tip());
			}
			if (response.getCode() == 0 && response.getData() != null && response.getData().getCategory_list() != null && response.getData().getCategory_list().size() > 0) {
				List<CategoryBean> items = response.getData().getCategory_list();
				final int count = items.size();
				pages = new ArrayList<Fragment>(count);
				Log.d("count-------------1",count+"");
				// Clears earlier tabs so a repeated reply does not duplicate them.
				cate_li.removeAllViews();
				for (int i = 0; i < count; i++) {
					final CategoryBean entity = items.get(i);
					TextView rb = new TextView(ProCateActivity.this);
					rb.setGravity(Gravity.CENTER);
					rb.setTextSize(13);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.rightMargin=Util.dp2px(5);
					rb.setLayoutParams(params);
					rb.setTextColor(getResources().getColor(R.color.color_33));
					rb.setBackgroundResource(R.drawable.touming);

					int px=Util.dp2px(3);

					int px1=Util.dp2px(10);
					rb.setPadding(px1, px, px1, px);
					rb.setText(entity.getTitle());
					// The tab's Tag is its index, which the click listener parses back to jump to
					// the matching page.
					rb.setTag(i);
					rb.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							vpPages.setCurrentItem(Integer.parseInt(v.getTag().toString()));
						}

					});
					cate_li.addView(rb);
					int cid = entity.getCate_id();
					Bundle args=new Bundle();
					args.putString("cid", String.valueOf(cid));
					ProCateFragment page = new ProCateFragment();
					page.setArguments(args);
					pages.add(page);
				}
				// Notified once, after every fragment has been added to the new list.
				vpPages.getAdapter().notifyDataSetChanged();
				// 直接跳到选中的页签
				for (int i = 0; i < count; i++) {
					CategoryBean entity = items.get(i);
					// Only the first flagged entry is used (see break); if none is flagged, no tab
					// is highlighted until the page changes.
					if (entity.getIs_check() == 1) {
						TextView rb = (TextView) cate_li.getChildAt(i);
						cate_li.setTag(i);
						// The pager already shows page 0, so onPageSelected would not fire; tab 0
						// is highlighted by hand.
						if (i == 0) {
							rb.setTextColor(getResources().getColor(R.color.white));
							rb.setBackgroundResource(R.drawable.tag_bar_bg);
						} else {
							
							// After 600 ms the pager is moved to the index read from the Tag at
							// that time, and onPageSelected then highlights it; a bad Tag falls
							// back to page 0.
							YingmeiApplication.handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									try {
										int p=Integer.valueOf(cate_li.getTag().toString());
										vpPages.setCurrentItem(p);
									} catch (Exception e) {
										vpPages.setCurrentItem(0);
										e.printStackTrace();
									}
								}

							}, 600);
						}
						break;
					}
				}

			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Measures the width of the text of the given view.
	 */
	private int getRadioButtonTextWidth(TextView rb) {
		int reValue = 0;
		try {
			Paint paint = new Paint();
			paint.setTextSize(rb.getTextSize());
			// A text that is not a String makes the cast throw; the empty catch then leaves the
			// width at 0.
			reValue = (int) paint.measureText((String) rb.getText());
		} catch (Exception e) {

		}
		return reValue;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_back:
			finish();
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	
	/**
	 * Serves fragments straight from the activity's `pages` field, so it always reflects the
	 * latest list.
	 */
	class TopicListPagerAdapter extends FragmentPagerAdapter {

		public TopicListPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public Fragment getItem(int position) {
			return pages.get(position);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
			try {
				// A failing state restore is swallowed, leaving the adapter with default state
				// instead of crashing.
				super.restoreState(arg0, arg1);
			} catch (Exception e) {
				
			}

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

	}
	
	
}
