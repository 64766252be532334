/*
 * Builds a dialog entirely in code as a white vertical column: a title, a thin red rule under it,
 * a padded content frame and a row of two equal-width buttons. The title, rule and button row
 * start hidden and appear only once a setter gives them text. Each content setter clears the frame
 * first, so the last call wins. getDialog runs the four setters in order and returns the dialog
 * unshown.
 */
package com.orange.anhuipeople;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's dialog: a title with a line under it, a content area (a message, or a layout set by
 * a subclass) and up to two buttons. A button runs its listener, or just closes the dialog when
 * it has none.
 */
public class BaseDialog extends Dialog {

	private final TextView mTitle;
	private final View mTitleLine;
	private final FrameLayout mContent;
	private final LinearLayout mButtons;
	/**
	 * mButton1 reports BUTTON_POSITIVE and mButton2 reports BUTTON_NEGATIVE to its listener.
	 */
	private final Button mButton1, mButton2;

	public BaseDialog(Context context) {
		super(context);
		// This must come before setContentView, and it drops the window's own title so mTitle is
		// the only title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// dp scales by display density, so 16 dp on a density-2.0 screen gives 32 px.
		int pad = dp(16);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		// Keeps the dialog at least 280 dp wide even when its message is short.
		root.setMinimumWidth(dp(280));
		mTitle = new TextView(context);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mTitle.setTextColor(Color.BLACK);
		mTitle.setPadding(pad, pad, pad, pad / 2);
		mTitle.setVisibility(View.GONE);
		root.addView(mTitle);
		mTitleLine = new View(context);
		mTitleLine.setBackgroundColor(0xFFF33737);
		mTitleLine.setVisibility(View.GONE);
		root.addView(mTitleLine, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(1)));
		mContent = new FrameLayout(context);
		mContent.setPadding(pad, pad / 2, pad, pad / 2);
		root.addView(mContent);
		mButtons = new LinearLayout(context);
		mButtons.setVisibility(View.GONE);
		mButton1 = new Button(context);
		mButton2 = new Button(context);
		// Width 0 with weight 1 splits the row evenly, and a GONE button leaves the other the
		// whole width.
		LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		mButtons.addView(mButton1, half);
		// This builds a second params object from half, so both buttons get the same weight
		// without sharing one object.
		mButtons.addView(mButton2, new LinearLayout.LayoutParams(half));
		mButton2.setVisibility(View.GONE);
		root.addView(mButtons);
		setContentView(root);
	}

	private int dp(int dp) {
		// The cast truncates: 1 dp at density 1.5 gives 1 px.
		return (int) (dp * getContext().getResources().getDisplayMetrics().density);
	}

	/**
	 * A dialog with a title, a message and two buttons; a null button text leaves that button out.
	 */
	public static BaseDialog getDialog(Context context, CharSequence title, CharSequence message,
			CharSequence button1, DialogInterface.OnClickListener listener1,
			CharSequence button2, DialogInterface.OnClickListener listener2) {
		BaseDialog dialog = new BaseDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setButton1(button1, listener1);
		dialog.setButton2(button2, listener2);
		return dialog;
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitle.setText(title);
		// Only null hides the title and its rule; an empty but non-null title keeps both shown.
		int visibility = title == null ? View.GONE : View.VISIBLE;
		mTitle.setVisibility(visibility);
		mTitleLine.setVisibility(visibility);
	}

	/**
	 * A later setTitle overrides this.
	 */
	public void setTitleLineVisibility(int visibility) {
		mTitleLine.setVisibility(visibility);
	}

	public void setMessage(CharSequence message) {
		mContent.removeAllViews();
		TextView tv = new TextView(getContext());
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tv.setText(message);
		mContent.addView(tv);
	}

	/** Puts the layout in the content area, where findViewById finds its views. */
	public void setDialogContentView(int layoutRes) {
		mContent.removeAllViews();
		// With attachToRoot set to true, the inflated views become children of mContent.
		LayoutInflater.from(getContext()).inflate(layoutRes, mContent, true);
	}

	protected void setDialogContentView(View view) {
		mContent.removeAllViews();
		mContent.addView(view);
	}

	public void setButton1(CharSequence text, DialogInterface.OnClickListener listener) {
		setButton(mButton1, text, listener, DialogInterface.BUTTON_POSITIVE);
	}

	public void setButton2(CharSequence text, DialogInterface.OnClickListener listener) {
		setButton(mButton2, text, listener, DialogInterface.BUTTON_NEGATIVE);
	}

	private void setButton(Button button, CharSequence text, final DialogInterface.OnClickListener listener, final int which) {
		// Null hides only this button and leaves the row as it was.
		if (text == null) {
			button.setVisibility(View.GONE);
			return;
		}
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		// The row starts GONE, so the first button given text must show it, and nothing hides it
		// again.
		mButtons.setVisibility(View.VISIBLE);
		// A listener replaces the default close, so the dialog stays open unless the listener
		// dismisses it.
		button.setOnClickListener(v -> {
			if (listener != null) {
				listener.onClick(this, which);
			} else {
				dismiss();
			}
		});
	}

	public void setButton1Background(int drawableRes) {
		mButton1.setBackgroundResource(drawableRes);
	}
}
