package com.orange.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView around the news-type grids: it leaves the gesture to the channel grid while an item
 * of that grid is being dragged.
 */
public class MyScrollView extends ScrollView {

	/** The draggable grid of chosen channels, handed over by NewsTypePopupWindow. */
	public static DragGridView gridView_newsType_default;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (gridView_newsType_default != null && gridView_newsType_default.isDragging()) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
