/*
 * A settings row inflated from widget_menu_item. Its title is read once from android:text when the
 * row is built. Each setter reveals or fills one right-side part. Only setCheckChangedListener,
 * setArrowVisible and hideRightArrow hide anything, so the other setters can be combined freely.
 */
package com.solrotia.market.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotia.market.R;

/**
 * 设置/个人中心里的一行：左边标题(布局里的android:text)，右边信息文字、图片、开关、箭头
 */
public class WidgetMenuItem extends LinearLayout {
	private TextView mInfoText;
	private ImageView mRightImage;
	private View mMsgDot;
	private CheckBox mCheckBox;
	private ImageView mArrow;

	public WidgetMenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.widget_menu_item, this);
		TextView title = (TextView) findViewById(R.id.menu_item_title);
		// Reads the standard android:text attribute from the XML; if it is absent the title gets
		// null text. The TypedArray is recycled once read, as the platform requires.
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
		title.setText(a.getText(0));
		a.recycle();
		mInfoText = (TextView) findViewById(R.id.menu_item_info);
		mRightImage = (ImageView) findViewById(R.id.menu_item_right_image);
		mMsgDot = findViewById(R.id.menu_item_msg_dot);
		mCheckBox = (CheckBox) findViewById(R.id.menu_item_checkbox);
		mArrow = (ImageView) findViewById(R.id.menu_item_arrow);
	}

	/** 新消息红点，传View.VISIBLE/GONE */
	public void setMsgNum(int visibility) {
		mMsgDot.setVisibility(visibility);
	}

	public void setInfoText(String text, int color) {
		mInfoText.setText(text);
		mInfoText.setTextColor(color);
		mInfoText.setVisibility(View.VISIBLE);
	}

	public void setArrowVisible(int visibility) {
		mArrow.setVisibility(visibility);
	}

	public void hideRightArrow() {
		mArrow.setVisibility(View.GONE);
	}

	public void setArrowImage(int resId) {
		mArrow.setImageResource(resId);
	}

	public void setRightIcon(ImageLoader imageLoader, String url) {
		mRightImage.setVisibility(View.VISIBLE);
		imageLoader.displayImage(url, mRightImage);
	}

	/** 右边显示图片和文字，如会员等级 */
	public void setGeneralRightImageViewNew(int resId, String text) {
		// Shares its image and text views with setRightIcon and setInfoText, so a later call to
		// either overwrites what this one set.
		mRightImage.setImageResource(resId);
		mRightImage.setVisibility(View.VISIBLE);
		mInfoText.setText(text);
		mInfoText.setVisibility(View.VISIBLE);
	}

	/** 显示开关，代替箭头 */
	public void setCheckChangedListener(CompoundButton.OnCheckedChangeListener l) {
		mCheckBox.setVisibility(View.VISIBLE);
		mArrow.setVisibility(View.GONE);
		mCheckBox.setOnCheckedChangeListener(l);
	}

	public void setChecked(boolean checked) {
		// CheckBox reports changes made in code as well, so calling this after
		// setCheckChangedListener runs the listener whenever the state actually changes.
		mCheckBox.setChecked(checked);
	}
}
