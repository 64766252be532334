package com.dormetec.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.anhuipeople.R;

/**
 * One button of the bottom tab bar: an icon over a title. A tap reports the button's index to its
 * listener; the icon and title colour follow the selected state.
 */
public class BottomTabButton extends LinearLayout {

    private final ImageView icon;
    private final TextView title;
    private Drawable selectedImage, unselectedImage;
    private boolean selected;

    public BottomTabButton(Context context) {
        this(context, null);
    }

    public BottomTabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        addView(icon);
        addView(title);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** Taps report index to listener. */
    public void setIndex(final BottomTabBtnListener listener, final int index) {
        setOnClickListener(v -> listener.onSelectBottomTab(index));
    }

    public void setSelectedImage(Drawable drawable) {
        selectedImage = drawable;
        refresh();
    }

    public void setUnselectedImage(Drawable drawable) {
        unselectedImage = drawable;
        refresh();
    }

    public void setSelectedButton(boolean selected) {
        this.selected = selected;
        refresh();
    }

    private void refresh() {
        icon.setImageDrawable(selected ? selectedImage : unselectedImage);
        title.setTextColor(getResources().getColor(selected ? R.color.app_main : R.color.text_tab));
    }

    /**
     * Told which tab was tapped.
     */
    public interface BottomTabBtnListener {
        void onSelectBottomTab(int index);
    }
}
