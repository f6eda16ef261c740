/*
 * A ListView whose first header is a square image frame as wide as the screen. Pulling down at the
 * top stretches that frame, and releasing restores it; past a threshold, the release also asks the
 * listener to refresh. A tap on the footer text, or coming to rest on the last row, starts load
 * more, which stays locked until stopLoadMore. The view is its own scroll listener: it forwards
 * events to any listener a caller sets and fades an optional title bar as the header scrolls away.
 */
package com.solrotia.market.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 头部图片可下拉放大的列表：下拉放大后松手刷新，滑到底部（或点底部）加载更多，
 * 随滚动把标题栏从透明变为不透明
 */
public class PullToZoomListView extends ListView implements AbsListView.OnScrollListener {
	private IXListViewListener mListener;
	private OnScrollListener mScrollListener;
	private boolean mEnablePullLoad;
	private boolean mEnablePullRefresh;
	/**
	 * True from startLoadMore until stopLoadMore, so a footer tap and a bottom scroll cannot both
	 * fire onLoadMore.
	 */
	private boolean mPullLoading;
	private int mTotalItemCount;

	private TextView mFooterView;
	private ImageView mHeaderImage;
	private View mZoomView;
	/**
	 * Resting header height in px; the stretch is measured from it and resetZoom returns to it.
	 */
	private int mZoomHeight;
	/**
	 * Raw Y of the down event; moves measure their distance from it rather than from the previous
	 * move, so the stretch follows the whole drag.
	 */
	private float mLastY = -1;

	private RelativeLayout mTitleView;
	private int mTitleHeight;
	private TextView mTitleText;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();

		void onShowTopView(int firstVisibleItem);
	}

	public PullToZoomListView(Context context) {
		super(context);
		init(context);
	}

	public PullToZoomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// super is called directly because the overridden setOnScrollListener only stores a
		// caller's listener; going through it would drop this view's own scroll handling.
		super.setOnScrollListener(this);
		// 头图：正方形，宽为屏幕宽
		int width = getResources().getDisplayMetrics().widthPixels;
		mHeaderImage = new ImageView(context);
		mHeaderImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		FrameLayout header = new FrameLayout(context);
		header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, width));
		header.addView(mHeaderImage, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addHeaderView(header);
		mZoomView = header;
		mZoomHeight = width;
		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
		mFooterView.setText("加载更多");
		mFooterView.setVisibility(View.GONE);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView);
	}

	public ImageView getHeaderView() {
		return mHeaderImage;
	}

	/** 标题栏和标题文字随列表滚动渐显，height是标题栏高度 */
	public void setViewSate(RelativeLayout titleView, int height, TextView titleText) {
		mTitleView = titleView;
		mTitleHeight = height;
		mTitleText = titleText;
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// startLoadMore does nothing until this is enabled, and the footer stays hidden until
		// then.
		mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void stopRefresh() {
		// No refresh-in-progress state is kept here, so stopping a refresh only restores the
		// header height.
		resetZoom();
	}

	public void stopLoadMore() {
		mPullLoading = false;
		mFooterView.setText("加载更多");
	}

	/** 记下当前的条目数 */
	public void setmTotalItemCount() {
		mTotalItemCount = getAdapter() == null ? 0 : getAdapter().getCount();
	}

	private void startLoadMore() {
		if (mEnablePullLoad && !mPullLoading && mListener != null) {
			mPullLoading = true;
			mFooterView.setText("加载中...");
			mListener.onLoadMore();
		}
	}

	private void resetZoom() {
		mZoomView.getLayoutParams().height = mZoomHeight;
		mZoomView.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - mLastY;
			// 在顶部往下拉：放大头图
			if (getFirstVisiblePosition() == 0 && getChildAt(0) != null
					&& getChildAt(0).getTop() >= 0 && dy > 0) {
				// Half the drag is added, e.g. a 240 px drag on a 1080 px header gives 1200.
				// Returning true stops the list from scrolling during the stretch.
				mZoomView.getLayoutParams().height = mZoomHeight + (int) (dy / 2);
				mZoomView.requestLayout();
				return true;
			}
			break;
		default:
			// 松手：放大超过60dp就刷新，头图复原
			if (mZoomView.getLayoutParams().height > mZoomHeight) {
				boolean refresh = mZoomView.getLayoutParams().height - mZoomHeight > 60 * getResources().getDisplayMetrics().density;
				resetZoom();
				if (refresh && mEnablePullRefresh && mListener != null) {
					mListener.onRefresh();
				}
			}
			mLastY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停在底部时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mTitleView != null) {
			int alpha = 255;
			View first = getChildAt(0);
			if (firstVisibleItem == 0 && first != null) {
				// Alpha rises from 0 to 255 as the header scrolls up by its height minus the title
				// bar; e.g. with range 1080 - 150 = 930, a top of -465 gives 127. The max with 1
				// avoids division by zero before layout.
				int range = Math.max(mZoomView.getHeight() - mTitleHeight, 1);
				alpha = Math.min(255, Math.max(0, -first.getTop() * 255 / range));
			}
			mTitleView.getBackground().setAlpha(alpha);
			mTitleText.setTextColor(Color.argb(alpha, 255, 255, 255));
		}
		if (mListener != null) {
			mListener.onShowTopView(firstVisibleItem);
		}
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
