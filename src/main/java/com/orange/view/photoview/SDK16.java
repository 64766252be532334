/*
 * Wraps View.postOnAnimation so callers can run a Runnable on the next animation frame.
 */
package com.orange.view.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
	public static void postOnAnimation(View view, Runnable r) {
		view.postOnAnimation(r);
	}
}
