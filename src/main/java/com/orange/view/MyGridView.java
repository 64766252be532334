package com.orange.view;

import android.content.Context;
import android.util.AttributeSet;

import com.orange.anhuipeople.customview.NoScrollGridView;

/**
 * The grid that shows all its rows inside a scrolling page: the same view as NoScrollGridView.
 */
public class MyGridView extends NoScrollGridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
