/*
 * A horizontally scrolling strip of text tabs, one per ActivityBean title, all held in a single
 * LinearLayout child. setCategories rebuilds every tab and reapplies the remembered index, and
 * setCurrentCategory recolours the tabs. A tap only reports its index to the listener and never
 * moves the highlight itself, so the caller must call setCurrentCategory to change it.
 */
package com.solrotia.market.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.model.ActivityBean;

import java.util.List;

/**
 * 横向滚动的栏目条：每个栏目一个标题，当前栏目高亮，点击时回调 onCategoryReselected。
 */
public class CategoryIndicator extends HorizontalScrollView {
	private LinearLayout mTabLayout;
	/**
	 * Index of the highlighted tab, kept across setCategories so rebuilt tabs keep their
	 * highlight; a value outside the tab range leaves every tab grey.
	 */
	private int mCurrent;
	private OnCategoryReselectedListener mListener;

	public interface OnCategoryReselectedListener {
		void onCategoryReselected(int category);
	}

	public CategoryIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mTabLayout = new LinearLayout(context);
		addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnCategoryReselectedListener(OnCategoryReselectedListener listener) {
		mListener = listener;
	}

	/** 栏目标题取各项的 title；没有栏目时隐藏 */
	public void setCategories(List<ActivityBean> categories) {
		mTabLayout.removeAllViews();
		for (int i = 0; i < categories.size(); i++) {
			// The anonymous listener can only capture a final local, so each tab reports its own
			// position rather than the loop variable.
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setText(categories.get(i).getTitle());
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(30, 0, 30, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onCategoryReselected(index);
					}
				}
			});
			mTabLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		setVisibility(categories.size() > 0 ? View.VISIBLE : View.GONE);
		setCurrentCategory(mCurrent);
	}

	public void setCurrentCategory(int category) {
		mCurrent = category;
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			((TextView) mTabLayout.getChildAt(i)).setTextColor(i == category ? getResources().getColor(R.color.main_pink)
					: Color.rgb(51, 51, 51));
		}
	}
}
