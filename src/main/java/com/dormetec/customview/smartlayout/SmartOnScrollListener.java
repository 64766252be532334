package com.dormetec.customview.smartlayout;

import android.widget.AbsListView;

/**
 * List scroll listener that hides the bottom bar while the list moves down its items and shows it
 * again when the list moves back up.
 */
public class SmartOnScrollListener implements AbsListView.OnScrollListener {

    private final SmartLinearLayout layout;
    private int lastFirstItem;

    public SmartOnScrollListener(SmartLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem > lastFirstItem) {
            layout.hide();
        } else if (firstVisibleItem < lastFirstItem) {
            layout.show();
        }
        lastFirstItem = firstVisibleItem;
    }
}
