/*
 * Reports each scroll offset change of a ScrollView to at most one ObservableScrollListener, with
 * the offsets passed along unchanged.
 */
package com.orange.anhuipeople.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.dormetec.customview.ObservableScrollListener;

/**
 * ScrollView that passes each scroll offset change on to one ObservableScrollListener.
 */
public class ObservableScrollView extends ScrollView {

    private ObservableScrollListener scrollListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base ScrollView runs first so the listener only sees a change the view has already
        // applied.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Only one listener is kept; a new call replaces the old one, and null turns forwarding off.
     */
    public void setOnScrollListener(ObservableScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

}
