package com.orange.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.anhuipeople.R;

/**
 * 头部标题栏: a centred title with an optional subtitle under it.
 */
public class HeaderLayout extends LinearLayout {

	/** 头部布局样式 */
	public enum HeaderStyle {
		/** 仅居中标题 */
		DEFAULT_TITLE
	}

	private TextView mTitle;
	private TextView mSubTitle;

	public HeaderLayout(Context context) {
		super(context);
	}

	public HeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Builds the header for the given style; the title texts come from setDefaultTitle. */
	public void init(HeaderStyle style) {
		removeAllViews();
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setMinimumHeight((int) (54 * getResources().getDisplayMetrics().density));
		setBackgroundColor(getResources().getColor(R.color.head_bg_red));
		mTitle = text(18);
		mSubTitle = text(12);
		mSubTitle.setVisibility(GONE);
		addView(mTitle);
		addView(mSubTitle);
	}

	private TextView text(int sp) {
		TextView tv = new TextView(getContext());
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	/** A null subtitle hides the second line. */
	public void setDefaultTitle(CharSequence title, CharSequence subTitle) {
		mTitle.setText(title);
		mSubTitle.setText(subTitle);
		mSubTitle.setVisibility(subTitle == null ? GONE : VISIBLE);
	}
}
