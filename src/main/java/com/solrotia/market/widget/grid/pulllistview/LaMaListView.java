/*
 * A ListView with pull-to-refresh and load more. Dragging down at the top grows the header content
 * with damping. Releasing past mHeaderViewHeight starts a refresh, which keeps the header open
 * until stopRefresh. The LaMaViewFooter is added once in setAdapter, and its state drives load
 * more. A footer tap, an upward drag with the last row visible, or scrolling to the end can each
 * start load more. Load more is blocked while loading or refreshing, after setNoMoreData(true),
 * and in the look-more state. The view is its own scroll listener and forwards events to a
 * caller's listener.
 */
package com.solrotia.market.widget.grid.pulllistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.util.DensityUtil;

/**
 * 下拉刷新、上拉加载更多的ListView
 */
public class LaMaListView extends ListView implements OnScrollListener {
	/**
	 * The drag distance is divided by this, e.g. a 90 px finger move grows the header by 50 px.
	 */
	private final static float OFFSET_RADIO = 1.8f;// 下拉阻尼

	/**
	 * -1 means no gesture is being tracked; onTouchEvent then takes the current Y, so a move that
	 * arrives without a down starts from zero.
	 */
	private float mLastY = -1;
	private OnScrollListener mScrollListener;
	private IXListViewListener mListViewListener;

	// 头部
	private LinearLayout mHeaderView;
	private View mHeaderContent;
	private TextView mHeaderHint;
	private int mHeaderViewHeight;// 超过这个高度松开即刷新
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// 底部
	private LaMaViewFooter mFooterView;
	private boolean mEnablePullLoad = true;
	private boolean mPullLoading = false;
	private boolean mIsFooterReady = false;
	private boolean mNoMoreData = false;
	/**
	 * Gate for showLookMore; it is false until the caller allows it, so look-more stays off by
	 * default.
	 */
	private boolean mIsAllowShowLoadMore = false;

	private int mTotalItemCount;
	private int mScrollState = SCROLL_STATE_IDLE;
	private boolean mCanTouch = true;
	private RelativeLayout mViewState;// 随滚动渐显的标题栏

	/** 刷新、加载更多及滚动位置回调 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();

		public void onShowTopView(int firstVisibleItem);
	}

	public LaMaListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public LaMaListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public LaMaListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		super.setOnScrollListener(this);
		mHeaderView = (LinearLayout) inflate(context, R.layout.lama_listview_header, null);
		mHeaderContent = mHeaderView.findViewById(R.id.lama_header_content);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.lama_header_hint_textview);
		mHeaderViewHeight = DensityUtil.dip2px(context, 60);
		// The header starts collapsed. Its content view must use LinearLayout params, because
		// setHeaderHeight casts to them.
		setHeaderHeight(0);
		addHeaderView(mHeaderView);

		mFooterView = new LaMaViewFooter(context);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部放在所有行之后，只加一次
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			mFooterView.show();
		} else {
			mFooterView.hide();
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void setOnLookMoreOnClickListener(LaMaViewFooter.ILookMoreOnClickListener l) {
		mFooterView.setOnLookMoreOnClickListener(l);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		mPullLoading = false;
		// Only a loading footer is reset, so a look-more or no-more state set in the meantime
		// survives; after setNoMoreData(true) the footer becomes no-more.
		if (mFooterView.getState() == LaMaViewFooter.STATE_LOADING) {
			mFooterView.setState(mNoMoreData ? LaMaViewFooter.STATE_NO_MORE : LaMaViewFooter.STATE_NORMAL);
		}
	}

	/**
	 * @param noMoreData 没有更多数据时不再加载
	 * @param showTip 是否显示“没有更多了”
	 */
	public void setNoMoreData(boolean noMoreData, boolean showTip) {
		mNoMoreData = noMoreData;
		// While look-more is shown, only the flag changes and the footer keeps its state.
		if (mFooterView.getState() == LaMaViewFooter.STATE_LOOK_MORE) {
			return;
		}
		if (noMoreData) {
			mFooterView.setState(LaMaViewFooter.STATE_NO_MORE);
			if (!showTip) {
				mFooterView.hide();
			}
		} else {
			mFooterView.setState(LaMaViewFooter.STATE_NORMAL);
			if (mEnablePullLoad) {
				mFooterView.show();
			}
		}
	}

	/** 数据变化后重新取总行数，用于判断是否滑到了最后一行 */
	public void setmTotalItemCount() {
		mTotalItemCount = getAdapter() == null ? 0 : getAdapter().getCount();
	}

	public void setIsAllowShowLoadMore(boolean allow) {
		mIsAllowShowLoadMore = allow;
	}

	/** 底部显示“查看更多”，不再加载 */
	public void showLookMore() {
		if (mIsAllowShowLoadMore) {
			mFooterView.show();
			mFooterView.setState(LaMaViewFooter.STATE_LOOK_MORE);
		}
	}

	public void hideNoMoreTip() {
		mFooterView.hideNoMoreTip();
	}

	/** false时忽略触摸 */
	public void setCanTouch(boolean canTouch) {
		mCanTouch = canTouch;
	}

	public void setViewState(RelativeLayout view) {
		mViewState = view;
	}

	private void setHeaderHeight(int height) {
		// Dragging back up can give negative heights; clamping stops the header at zero.
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		lp.height = height;
		mHeaderContent.setLayoutParams(lp);
	}

	private int getHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void updateHeaderHeight(float delta) {
		// delta is already damped. E.g. with a 60 px threshold, a height of 40 plus a damped 30
		// gives 70, so the hint switches to ready.
		int height = (int) delta + getHeaderHeight();
		setHeaderHeight(height);
		if (!mPullRefreshing) {
			mHeaderHint.setText(height > mHeaderViewHeight ? R.string.lama_header_ready : R.string.lama_header_normal);
		}
		// Pins the list to its first row so the growing header pushes the content down instead of
		// scrolling.
		setSelection(0);
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderHint.setText(R.string.lama_header_loading);
		// The header is held at exactly the threshold height until stopRefresh collapses it.
		setHeaderHeight(mHeaderViewHeight);
		// 重新从第一页开始，底部恢复为加载更多
		mFooterView.setState(LaMaViewFooter.STATE_NORMAL);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// The listener is not called in any of these cases, which keeps load more to one at a time
		// and off during a refresh.
		if (!mEnablePullLoad || mPullLoading || mPullRefreshing || mNoMoreData
				|| mFooterView.getState() == LaMaViewFooter.STATE_LOOK_MORE) {
			return;
		}
		mPullLoading = true;
		mFooterView.setState(LaMaViewFooter.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true takes every event away from the children, and onTouchEvent then swallows
		// it too.
		if (!mCanTouch) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mCanTouch) {
			return true;
		}
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Once the header is partly open, upward moves also go here, so the header shrinks
			// back before the list scrolls.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// 在顶部继续下拉，拉出头部
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				return true;
			}
			// mTotalItemCount counts the header and footer rows as well; onScroll keeps it
			// updated.
			if (deltaY < 0 && getLastVisiblePosition() == mTotalItemCount - 1) {
				// 最后一行在屏幕上时上拉，加载更多
				startLoadMore();
			}
			break;
		default:
			mLastY = -1;
			// Up and cancel both land here; a release at the top either starts a refresh or snaps
			// the header closed.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0) {
				if (getHeaderHeight() > mHeaderViewHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mTotalItemCount = totalItemCount;
		// 用户滑到最后一行（底部）时加载更多
		if (mScrollState != SCROLL_STATE_IDLE && visibleItemCount > 0
				&& firstVisibleItem + visibleItemCount >= mTotalItemCount) {
			startLoadMore();
		}
		if (mViewState != null && mViewState.getBackground() != null) {
			int alpha = 255;
			View first = getChildAt(0);
			// The header row is skipped so the fade follows the first content row.
			if (first == mHeaderView && getChildCount() > 1) {
				first = getChildAt(1);
			}
			if (firstVisibleItem <= 1 && first != null && first.getHeight() > 0) {
				// E.g. a 400 px row with its top at -100 gives alpha 63. The bar is opaque once
				// that row has scrolled its full height or firstVisibleItem passes 1.
				alpha = Math.max(0, Math.min(255, -first.getTop() * 255 / first.getHeight()));
			}
			mViewState.getBackground().setAlpha(alpha);
		}
		if (mListViewListener != null) {
			mListViewListener.onShowTopView(firstVisibleItem);
		}
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
