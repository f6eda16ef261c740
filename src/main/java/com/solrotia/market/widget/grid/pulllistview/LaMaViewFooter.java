/*
 * A footer row for a paged list that shows one of four looks: an idle hint, a spinner with loading
 * text, end-of-list text, or a tappable look-more link. setState stores the state and sets the
 * visibility of the progress bar, hint and look-more views from it. hideNoMoreTip changes one flag
 * and then re-applies the stored state, so the change takes effect at once. show and hide toggle
 * only the inner content view, not the footer itself.
 */
package com.solrotia.market.widget.grid.pulllistview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrotia.market.R;

/**
 * LaMaListView 底部：加载更多 / 正在加载 / 没有更多了 / 查看更多
 */
public class LaMaViewFooter extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_LOADING = 1;
	public final static int STATE_NO_MORE = 2;
	public final static int STATE_LOOK_MORE = 3;

	private View mContentView;
	private ProgressBar mProgressBar;
	private TextView mHintView;
	private TextView mLookMoreView;
	/**
	 * Any int is accepted; values other than the four constants render exactly like STATE_NORMAL.
	 */
	private int mState = STATE_NORMAL;
	private boolean mShowNoMoreTip = true;

	/** 点击“查看更多” */
	public interface ILookMoreOnClickListener {
		public void onClick();
	}

	public LaMaViewFooter(Context context) {
		super(context);
		inflate(context, R.layout.lama_listview_footer, this);
		mContentView = findViewById(R.id.lama_footer_content);
		mProgressBar = (ProgressBar) findViewById(R.id.lama_footer_progressbar);
		mHintView = (TextView) findViewById(R.id.lama_footer_hint_textview);
		mLookMoreView = (TextView) findViewById(R.id.lama_footer_lookmore);
		setState(STATE_NORMAL);
	}

	public void setState(int state) {
		mState = state;
		mProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		mLookMoreView.setVisibility(state == STATE_LOOK_MORE ? View.VISIBLE : View.GONE);
		if (state == STATE_LOADING) {
			mHintView.setText(R.string.lama_footer_loading);
		} else if (state == STATE_NO_MORE) {
			mHintView.setText(R.string.lama_footer_no_more);
		} else {
			mHintView.setText(R.string.lama_footer_normal);
		}
		// Example: STATE_NO_MORE after hideNoMoreTip sets the no-more text but hides it, leaving
		// an empty row; STATE_LOOK_MORE hides the hint and shows only the link.
		mHintView.setVisibility(state == STATE_LOOK_MORE
				|| (state == STATE_NO_MORE && !mShowNoMoreTip) ? View.GONE : View.VISIBLE);
	}

	public int getState() {
		return mState;
	}

	/** 不再显示“没有更多了” */
	public void hideNoMoreTip() {
		mShowNoMoreTip = false;
		// Re-applying the current state makes a footer already in STATE_NO_MORE drop its text now
		// rather than at the next setState call.
		setState(mState);
	}

	public void setOnLookMoreOnClickListener(final ILookMoreOnClickListener l) {
		mLookMoreView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null listener still installs this handler, so the link stays clickable but
				// does nothing.
				if (l != null) {
					l.onClick();
				}
			}
		});
	}

	public void show() {
		mContentView.setVisibility(View.VISIBLE);
	}

	public void hide() {
		mContentView.setVisibility(View.GONE);
	}
}
