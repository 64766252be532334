/*
 * Asks for the next page when the list is scrolled to its end. onScroll records how far the
 * visible rows reach and how many rows exist in total. onScrollStateChanged, once scrolling stops
 * at the end, enters the loading state, shows the footer and calls onLoad. The loading flag blocks
 * further requests until the caller calls loadComplete.
 */
package com.orange.view.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView that asks for the next page when it is scrolled to its end; a "正在加载..." footer
 * shows until loadComplete.
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Only this inner box is shown or hidden; the outer footer stays added, so the footer count
	 * stays the same.
	 */
	private final LinearLayout mFooterContent;
	private ILoadListener mListener;
	private boolean mLoading;
	private int mLastVisible, mTotal;

	public LoadListView(Context context) {
		this(context, null);
	}

	public LoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout footer = new LinearLayout(context);
		mFooterContent = new LinearLayout(context);
		mFooterContent.setGravity(Gravity.CENTER);
		mFooterContent.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
		TextView hint = new TextView(context);
		hint.setText("正在加载...");
		mFooterContent.addView(hint);
		mFooterContent.setVisibility(GONE);
		footer.addView(mFooterContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (50 * getResources().getDisplayMetrics().density)));
		// Added as a non-selectable footer, so tapping it does nothing.
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setInterface(ILoadListener listener) {
		mListener = listener;
	}

	/** Ends the loading state started when the end of the list was reached. */
	public void loadComplete() {
		mLoading = false;
		mFooterContent.setVisibility(GONE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: with the first visible row at 5 and 10 rows visible, this is 15, which equals a
		// total of 15 when the last row, the footer, is on screen.
		mLastVisible = firstVisibleItem + visibleItemCount;
		mTotal = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && !mLoading && mLastVisible == mTotal
				&& mTotal > getHeaderViewsCount() + getFooterViewsCount()) {
			// The flag is set before the listener runs, so a loadComplete called from inside
			// onLoad still clears it.
			mLoading = true;
			mFooterContent.setVisibility(VISIBLE);
			if (mListener != null) {
				mListener.onLoad();
			}
		}
	}

	/**
	 * Receives the request for the next page.
	 */
	public interface ILoadListener {
		void onLoad();
	}
}
