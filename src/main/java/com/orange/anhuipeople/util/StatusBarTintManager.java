/*
 * Makes the status bar translucent and lays a coloured View of the system bar's height at the top
 * of the window's decor view, behind the bar. The view is hidden at first; callers choose its
 * background and then switch it on.
 */
package com.orange.anhuipeople.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dormetec.util.DensityUtil;

/**
 * 沉浸式状态栏：状态栏设为透明，在其下方铺一块着色的 View
 */
public class StatusBarTintManager {

	private final View mStatusBarTintView;

	public StatusBarTintManager(Activity activity) {
		Window win = activity.getWindow();
		// With this flag the window draws under the status bar, which is why the tint view placed
		// there can be seen.
		win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		mStatusBarTintView = new View(activity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DensityUtil.systemBarHeight(activity));
		// Top gravity keeps the view over the status bar area inside the decor's FrameLayout
		// parameters.
		params.gravity = Gravity.TOP;
		mStatusBarTintView.setLayoutParams(params);
		// Stays hidden until setStatusBarTintEnabled(true), so a bare construction changes nothing
		// that can be seen.
		mStatusBarTintView.setVisibility(View.GONE);
		((ViewGroup) win.getDecorView()).addView(mStatusBarTintView);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintResource(int res) {
		// Takes a colour or drawable resource id as the tint.
		mStatusBarTintView.setBackgroundResource(res);
	}
}
