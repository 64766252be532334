/*
 * A ViewFlipper that adds nothing beyond its two standard constructors, so it behaves exactly like
 * the platform class.
 */
package com.orange.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * ViewFlipper of the house news screen.
 */
public class MyViewFlipper extends ViewFlipper {

	public MyViewFlipper(Context context) {
		super(context);
	}

	public MyViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
