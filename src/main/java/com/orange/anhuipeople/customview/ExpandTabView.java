/*
 * A filter bar holding one tab, a title with an arrow, that toggles a drop-down popup below
 * itself. Clicking the tab selects it and shows a lazily built full-screen PopupWindow: a
 * half-screen-high inflated panel over a translucent black backdrop. Clicking the tab again, the
 * backdrop, or outside the popup dismisses it. The dismiss listener then clears the tab's selected
 * state, which resets the arrow and the text colour. The bar also draws a thin grey divider along
 * its bottom edge.
 */
package com.orange.anhuipeople.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orange.anhuipeople.R;
import com.dormetec.util.DensityUtil;

public class ExpandTabView extends LinearLayout {
    private RelativeLayout titleContainer;
    private RelativeLayout popupContent;
    private PopupWindow popupWindow;
    private TextView titleText;
    private int titleMaxLength = 10;
    private View popupView;
    private int popupHeight;
    private Context context;
    private Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect dividerRect = new Rect();

    public ExpandTabView(Context context) {
        super(context);
        init(context);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A popup still showing when the view leaves the window would stay tied to an anchor that
        // is gone, so it is closed first.
        dismissPopup();
        super.onDetachedFromWindow();
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @SuppressWarnings("deprecation")
    private void init(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.color.top_filter_bg);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int windowHeight = metrics.heightPixels;
        // The panel takes half the screen height, for example 960 px on a 1920 px screen, and the
        // backdrop fills the rest.
        popupHeight = (int) (windowHeight * 0.5);
        dividerPaint.setColor(Color.parseColor("#c9c9c9"));

        popupContent = new RelativeLayout(context);
        popupContent.setBackgroundColor(Color.parseColor("#80000000"));
        popupContent.setOnClickListener(v -> onMaskClick(v));

        popupView = LayoutInflater.from(context).inflate(
                R.layout.news_list_popup, null);
        // The panel keeps this height when added, so the part of the popup below it shows the
        // backdrop, whose click listener closes the popup.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, popupHeight);
        popupContent.addView(popupView, params);

        titleContainer = new RelativeLayout(context);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        // Zero width with weight 1 makes the tab take all of the row's spare width.
        containerParams.weight = 1;
        titleContainer.setGravity(Gravity.CENTER);
        titleContainer.setLayoutParams(containerParams);

        titleText = new TextView(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParams.rightMargin = DensityUtil.dip2px(context, 4);
        // The fixed id lets the arrow's RIGHT_OF rule place the arrow just after the title.
        titleText.setId(2);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setLayoutParams(titleParams);
        // Both children copy the container's state, so selecting the container switches the
        // title's colour state list and the arrow selector together.
        titleText.setDuplicateParentStateEnabled(true);

        titleText.setTextColor(getResources().getColorStateList(
            R.color.market_title_text_color));

        ImageView arrow = new ImageView(context);
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context,
                14), DensityUtil.dip2px(context, 14));
        arrowParams.addRule(RelativeLayout.RIGHT_OF, 2);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        arrow.setLayoutParams(arrowParams);
        arrow.setDuplicateParentStateEnabled(true);
        arrow.setImageResource(R.drawable.btn_v_selector);

        titleContainer.addView(titleText);
        titleContainer.addView(arrow);
        addView(titleContainer);

        titleContainer.setOnClickListener(v -> onTabClicked(v));
    }

    private void onTabClicked(View titleButton) {
        // A click on the tab that is already selected works as a close button.
        if (titleButton.isSelected()) {
            titleButton.setSelected(false);
            dismissPopup();
            return;
        }

        titleButton.setSelected(true);

        createPopup();

        if (popupWindow.isShowing()) {
            // do nothing
        } else {
            popupWindow.showAsDropDown(titleButton);
        }
    }

    private void createPopup() {
        if (popupWindow == null) {
            // Focusable, so the popup takes the back key and outside touches. A background
            // drawable is set because on older Android versions a PopupWindow only dismisses on an
            // outside touch when it has one.
            popupWindow = new PopupWindow(popupContent, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.hot_red)));
            popupWindow.setOutsideTouchable(true);
            // A style of 0 turns the show and hide animations off.
            popupWindow.setAnimationStyle(0);
            // Runs on every dismissal, whatever closed the popup, so the tab's selected state
            // stays in line with the popup.
            popupWindow.setOnDismissListener(() -> clearSelection());
        }
    }

    final void onMaskClick(View v) {
        // The backdrop is only visible inside the popup, so popupWindow is already built when this
        // runs.
        popupWindow.dismiss();
    }

    final void clearSelection() {
        if (titleContainer != null) {
            titleContainer.setSelected(false);
        }
    }

    private void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        dividerRect.left = 0;
        // The divider is half of dip2px(1) tall, rounded down by integer division. If dip2px(1) is
        // 1, the height is 0 and the rectangle draws nothing.
        dividerRect.top = this.getHeight() - DensityUtil.dip2px(this.context, 1) / 2;
        dividerRect.right = this.getWidth();
        dividerRect.bottom = this.getHeight();
        canvas.drawRect(dividerRect, this.dividerPaint);
    }

    public void setTitleMaxLength(int length) {
        this.titleMaxLength = length;
    }
}
