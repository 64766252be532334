/*
 * Reports every scroll offset change of a NestedScrollView to at most one
 * ObservableScrollListener, forwarding the new and old offsets unchanged.
 */
package com.orange.anhuipeople.customview;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

import com.dormetec.customview.ObservableScrollListener;

/**
 * NestedScrollView that reports each scroll offset change to a single ObservableScrollListener.
 */
public class ObservableNestedScrollView extends NestedScrollView {

    private ObservableScrollListener scrollListener;

    public ObservableNestedScrollView(Context context) {
        super(context);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class processes the change first, and only then are the new offsets l and t and
        // old offsets oldl and oldt handed on.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Holds a single listener: each call replaces the previous one, and passing null stops
     * forwarding.
     */
    public void setOnScrollListener(ObservableScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

}
