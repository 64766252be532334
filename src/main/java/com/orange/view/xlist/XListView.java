/*
 * Adds pull-down refresh and load-more to a ListView. The header is a zero-height box at position
 * 0 whose height follows the finger, and the footer's bottom padding grows in the same way when
 * the list is pulled up at its end. On release, a pull past the threshold starts onRefresh or
 * onLoadMore, and a single Scroller animates the header or footer back, applied frame by frame in
 * computeScroll. The mPullRefreshing and mPullLoading flags allow only one request of each kind at
 * a time, and no load starts during a refresh. A data-set observer on the adapter ends loading
 * whenever the rows change.
 */
package com.orange.view.xlist;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * ListView with a pull-down-to-refresh header (always list position 0) and a load-more footer
 * (pull up, tap, or reach the end when auto load is on). The listener's onRefresh runs until the
 * caller answers with stopRefresh; onLoadMore until stopRefresh, stopLoadMore, setLoadMoreEnable
 * or a change of the adapter's rows.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Finger travel is divided by this, e.g. a 90 px drag grows the header by 50 px.
	 */
	private static final float OFFSET_RATIO = 1.8f;
	/**
	 * Length of the snap-back animation, in milliseconds.
	 */
	private static final int SCROLL_DURATION = 400;

	/**
	 * One Scroller drives either the header height or the footer padding; mScrollingHeader tells
	 * computeScroll which one, and starting a new animation replaces the current one.
	 */
	private final Scroller mScroller = new Scroller(getContext());
	/**
	 * Outside listener; this view registers itself with the list and forwards both callbacks to
	 * it.
	 */
	private OnScrollListener mScrollListener;
	private IXListViewListener mListener;
	/**
	 * -1 means no gesture is being tracked; it is reset on up and cancel.
	 */
	private float mLastY = -1;
	private boolean mScrollingHeader;

	private LinearLayout mHeader;
	private TextView mHeaderHint, mHeaderTime;
	private ProgressBar mHeaderProgress;
	/**
	 * Full header height, 60dp: a pull past it means "release to refresh", and the header is held
	 * at this height while refreshing.
	 */
	private int mHeaderHeight;
	private boolean mEnablePullRefresh = true, mPullRefreshing;

	private LinearLayout mFooter, mFooterContent;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;
	/**
	 * Footer height, 50dp: a pull-up padding past it starts a load on release.
	 */
	private int mPullLoadDelta;
	private boolean mEnablePullLoad, mPullLoading, mAutoLoad, mFooterAdded;
	/**
	 * Kept so the observer can be removed from the old adapter when a new one is set.
	 */
	private ListAdapter mObservedAdapter;
	private final DataSetObserver mLoadObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Any change to the adapter's rows ends the loading state, so calling
			// notifyDataSetChanged is enough to finish a load.
			stopLoadMore();
		}
	};

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// super is called directly because this class's setOnScrollListener only stores the
		// outside listener.
		super.setOnScrollListener(this);
		float density = getResources().getDisplayMetrics().density;
		mHeaderHeight = (int) (60 * density);
		mPullLoadDelta = (int) (50 * density);

		// Header: a zero-height box whose content sits at its bottom, so growing the box pulls
		// the content into view.
		mHeader = new LinearLayout(context);
		// Bottom gravity pins the content to the box's lower edge, so as the box grows the content
		// comes into view from the top.
		mHeader.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		LinearLayout headerRow = row(context);
		mHeaderProgress = progress(context);
		headerRow.addView(mHeaderProgress);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER);
		mHeaderHint = label(context, "下拉刷新");
		mHeaderTime = label(context, "");
		mHeaderTime.setVisibility(GONE);
		texts.addView(mHeaderHint);
		texts.addView(mHeaderTime);
		headerRow.addView(texts);
		mHeader.addView(headerRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
		// The header starts at height 0; headerHeight and setHeaderHeight read and write this same
		// layout height.
		mHeader.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(mHeader, null, false);

		// Footer: its content is hidden while load-more is off; its bottom padding grows while
		// the list is pulled up at its end.
		mFooter = new LinearLayout(context);
		mFooterContent = row(context);
		mFooterProgress = progress(context);
		mFooterHint = label(context, "查看更多");
		mFooterContent.addView(mFooterProgress);
		mFooterContent.addView(mFooterHint);
		// A tap is subject to the same guards as a pull in startLoadMore.
		mFooterContent.setOnClickListener(v -> startLoadMore());
		mFooterContent.setVisibility(GONE);
		mFooter.addView(mFooterContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mPullLoadDelta));
	}

	private static LinearLayout row(Context context) {
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		return row;
	}

	private static ProgressBar progress(Context context) {
		ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		bar.setVisibility(GONE);
		return bar;
	}

	private static TextView label(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(Color.GRAY);
		tv.setPadding(12, 0, 12, 0);
		return tv;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added only on the first setAdapter call.
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooter, null, false);
		}
		if (mObservedAdapter != null) {
			mObservedAdapter.unregisterDataSetObserver(mLoadObserver);
		}
		mObservedAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mLoadObserver);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Also resets mPullLoading, so a pending load is dropped and the footer returns to its
		// idle text.
		mFooterContent.setVisibility(enable ? VISIBLE : GONE);
		mPullLoading = false;
		setFooterState(false, false);
	}

	/** Same switch as setPullLoadEnable: false once the last page has come. */
	public void setLoadMoreEnable(boolean enable) {
		setPullLoadEnable(enable);
	}

	/** With auto load on, reaching the end of the list starts loading the next page. */
	public void setAutoLoadEnable(boolean enable) {
		mAutoLoad = enable;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		mScrollListener = listener;
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
		// Null or empty text hides the time line.
		mHeaderTime.setVisibility(time == null || time.length() == 0 ? GONE : VISIBLE);
	}

	/** Shows the refreshing header and asks the listener to refresh. */
	public void autoRefresh() {
		// Scrolls to the top and opens the header fully; startRefresh does nothing if a refresh is
		// already running.
		setSelection(0);
		setHeaderHeight(mHeaderHeight);
		startRefresh();
	}

	public void stopRefresh() {
		// Ending a refresh also ends any load in progress.
		stopLoadMore();
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(false);
			// Called after the flag is cleared, so the header animates to 0 rather than staying
			// open.
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(false, false);
		}
	}

	private void startRefresh() {
		if (mPullRefreshing) {
			return;
		}
		mPullRefreshing = true;
		mHeaderHint.setText("正在刷新...");
		mHeaderProgress.setVisibility(VISIBLE);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Nothing starts while load-more is off, a load is running, or a refresh is running.
		if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
			return;
		}
		mPullLoading = true;
		setFooterState(false, true);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void setHeaderState(boolean ready) {
		mHeaderProgress.setVisibility(GONE);
		mHeaderHint.setText(ready ? "松开刷新数据" : "下拉刷新");
	}

	private void setFooterState(boolean ready, boolean loading) {
		mFooterProgress.setVisibility(loading ? VISIBLE : GONE);
		mFooterHint.setText(loading ? "正在加载..." : ready ? "松开载入更多" : "查看更多");
	}

	private int headerHeight() {
		return mHeader.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// Clamped at 0, so pushing upward never gives a negative height.
		mHeader.getLayoutParams().height = Math.max(0, height);
		mHeader.requestLayout();
	}

	private void setFooterPull(int pull) {
		mFooter.setPadding(0, 0, 0, Math.max(0, pull));
	}

	private void resetHeaderHeight() {
		int height = headerHeight();
		// While refreshing the header stays at its full height; otherwise it closes.
		int target = mPullRefreshing ? mHeaderHeight : 0;
		mScrollingHeader = true;
		// Example: from a height of 140, with no refresh running, the header animates 140 → 0 over
		// 400 ms; while refreshing, it animates 140 → 60dp.
		mScroller.startScroll(0, height, 0, target - height, SCROLL_DURATION);
		invalidate();
	}

	private void resetFooterPull() {
		int pull = mFooter.getPaddingBottom();
		// With no pull there is nothing to animate, and a running header animation is left alone.
		if (pull > 0) {
			mScrollingHeader = false;
			mScroller.startScroll(0, pull, 0, -pull, SCROLL_DURATION);
			invalidate();
		}
	}

	private boolean atEnd() {
		// getCount includes the header and the footer, so this is true once the footer row is
		// visible.
		return getLastVisiblePosition() == getCount() - 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If no ACTION_DOWN was seen, the first move starts tracking from here instead of jumping
		// from -1.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (headerHeight() > 0 || deltaY > 0)) {
				setHeaderHeight(headerHeight() + (int) (deltaY / OFFSET_RATIO));
				// The hint switches to "release" once the header passes its full height.
				setHeaderState(headerHeight() > mHeaderHeight);
				setSelection(0);
				// Consumed here so the list itself does not scroll on the same move.
				return true;
			} else if (mEnablePullLoad && !mPullLoading && atEnd()
					&& (mFooter.getPaddingBottom() > 0 || deltaY < 0)) {
				// deltaY is negative when the finger moves up, so subtracting it grows the
				// padding.
				setFooterPull(mFooter.getPaddingBottom() - (int) (deltaY / OFFSET_RATIO));
				setFooterState(mFooter.getPaddingBottom() > mPullLoadDelta, false);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			// An open header on release starts a refresh if pulled past its full height, then
			// animates back to 60dp or to 0.
			if (getFirstVisiblePosition() == 0 && headerHeight() > 0) {
				if (mEnablePullRefresh && !mPullRefreshing && headerHeight() > mHeaderHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			} else if (mFooter.getPaddingBottom() > 0) {
				// A footer pulled past its threshold starts a load before snapping back.
				if (mFooter.getPaddingBottom() > mPullLoadDelta) {
					startLoadMore();
				}
				resetFooterPull();
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			if (mScrollingHeader) {
				// Each animation frame writes the Scroller's current value into the header height
				// or the footer padding.
				setHeaderHeight(mScroller.getCurrY());
			} else {
				setFooterPull(mScroller.getCurrY());
			}
			// Requests another frame until the Scroller reports it has finished.
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Auto load checks only when scrolling comes to rest, so a failed load is not retried by
		// every later layout pass.
		if (scrollState == SCROLL_STATE_IDLE && mAutoLoad && atEnd()
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
			// Checked only when scrolling comes to rest, and startLoadMore's guards still apply.
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * Receives the pull-to-refresh and load-more requests.
	 */
	public interface IXListViewListener {
		/**
		 * Called once per refresh; the caller must answer with stopRefresh to close the header.
		 */
		void onRefresh();

		/**
		 * Called once per load; it ends with stopRefresh, stopLoadMore, setLoadMoreEnable or a
		 * change to the adapter's rows.
		 */
		void onLoadMore();
	}
}
