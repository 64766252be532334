/*
 * A RelativeLayout whose background follows its enabled state: setEnabled(true) paints
 * enabledColor and setEnabled(false) paints a fixed light grey.
 */
package com.orange.anhuipeople.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomView extends RelativeLayout {
    final int disabledColor = Color.parseColor("#E2E2E2");
    /**
     * Nothing in this class assigns it, so it stays 0, a fully transparent colour, until other
     * code in the package sets it.
     */
    int enabledColor;
    public boolean checked = false;

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setBackgroundColor(enabledColor);
        } else setBackgroundColor(disabledColor);
    }
}
