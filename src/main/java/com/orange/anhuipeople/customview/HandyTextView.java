/*
 * A TextView that replaces null text with the empty string before TextView stores it. The plain
 * setText(CharSequence) also ends up in this overload, so setText(null) simply clears the view.
 */
package com.orange.anhuipeople.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HandyTextView extends TextView {
    public HandyTextView(Context context) {
        super(context);
    }

    public HandyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HandyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        text = text == null ? "" : text;
        super.setText(text, type);
    }
}
