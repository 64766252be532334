package com.dormetec.customview.smartlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Floating bottom bar that slides down out of sight on hide() and back up on show().
 */
public class SmartLinearLayout extends LinearLayout {

    private static final long DURATION = 200;

    private boolean hidden;

    public SmartLinearLayout(Context context) {
        super(context);
    }

    public SmartLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        if (!hidden) {
            hidden = true;
            animate().translationY(getHeight()).setDuration(DURATION);
        }
    }

    public void show() {
        if (hidden) {
            hidden = false;
            animate().translationY(0).setDuration(DURATION);
        }
    }
}
