/*
 * Passes the list's scroll offset changes to at most one ObservableScrollListener, after the
 * ListView has handled each change itself.
 */
package com.orange.anhuipeople.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.dormetec.customview.ObservableScrollListener;

/**
 * ListView that forwards every scroll offset change to one ObservableScrollListener.
 */
public class ObservableListView extends ListView {

    private ObservableScrollListener scrollListener;

    public ObservableListView(Context context) {
        super(context);
    }

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableListView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class runs first, so the listener sees the change only after the view has
        // processed it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * This overloads ListView's own setter by parameter type, so any AbsListView scroll listener
     * stays in place; a new call replaces the previous listener and null stops forwarding.
     */
    public void setOnScrollListener(ObservableScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

}
