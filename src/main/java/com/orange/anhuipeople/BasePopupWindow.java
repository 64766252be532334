package com.orange.anhuipeople;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Base of the app's popup windows: a focusable window around an inflated layout. The constructor
 * runs initViews, initEvents and init, so subclasses whose views need their own fields guard
 * against those still being unset and call the methods again themselves.
 */
public abstract class BasePopupWindow extends PopupWindow {

	protected View mContentView;
	protected onSubmitClickListener mOnSubmitClickListener;

	public BasePopupWindow(View contentView, int width, int height) {
		super(contentView, width, height, true);
		mContentView = contentView;
		// A background lets the back key and outside touches close the window.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		initViews();
		initEvents();
		init();
	}

	public abstract void initViews();

	public abstract void initEvents();

	public abstract void init();

	public View findViewById(int id) {
		return mContentView.findViewById(id);
	}

	/** Shows the window at the top of the screen that holds parent, centred horizontally. */
	public void showViewTopCenter(View parent) {
		showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public void setOnSubmitClickListener(onSubmitClickListener listener) {
		mOnSubmitClickListener = listener;
	}

	/**
	 * Told when the window's submit action is taken.
	 */
	public interface onSubmitClickListener {
		void onClick();
	}
}
