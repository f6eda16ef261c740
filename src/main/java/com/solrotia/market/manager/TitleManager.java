/*
 * Finds the shared title-bar views once in the constructor, so it must be built after the
 * activity's content view is set; otherwise the fields are null and later calls throw.
 * showBackAndSettingTitle makes everything visible and wires back to finish(). hideRightButton and
 * hideShareButtons then narrow that, so they must be called after it.
 */
package com.solrotia.market.manager;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.solrotia.market.R;

/**
 * 标题栏(layout_title)：返回、标题、右边按钮和分享按钮
 */
public class TitleManager {
	private Activity activity;
	private View topbar_back;
	private TextView topbar_title;
	private View topbar_rightbtn;
	private View topbar_rightbtn_setting;
	private View topbar_share_text;

	public TitleManager(Activity activity) {
		this.activity = activity;
		topbar_back = activity.findViewById(R.id.topbar_back);
		topbar_title = (TextView) activity.findViewById(R.id.topbar_title);
		topbar_rightbtn = activity.findViewById(R.id.topbar_rightbtn);
		topbar_rightbtn_setting = activity.findViewById(R.id.topbar_rightbtn_setting);
		topbar_share_text = activity.findViewById(R.id.topbar_share_text);
	}

	/** 显示返回和右边按钮，返回关闭当前页面 */
	public void showBackAndSettingTitle() {
		topbar_back.setVisibility(View.VISIBLE);
		// Back always closes the whole activity passed to the constructor.
		topbar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		topbar_rightbtn.setVisibility(View.VISIBLE);
		topbar_rightbtn_setting.setVisibility(View.VISIBLE);
		topbar_share_text.setVisibility(View.VISIBLE);
	}

	public void hideRightButton() {
		topbar_rightbtn.setVisibility(View.GONE);
	}

	public void setTitleName(String name) {
		topbar_title.setText(name);
	}

	/**
	 * Hides both share-related views together, leaving the right button as it is.
	 */
	public void hideShareButtons() {
		topbar_rightbtn_setting.setVisibility(View.GONE);
		topbar_share_text.setVisibility(View.GONE);
	}
}
