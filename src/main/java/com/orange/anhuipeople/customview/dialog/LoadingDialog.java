package com.orange.anhuipeople.customview.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Dialog shown while work runs: either a loading layout given to DialogBuilder, or a spinner with
 * a line of text.
 */
public class LoadingDialog extends ListDialog {

	public LoadingDialog(Context context) {
		super(context);
	}

	/** Spinner followed by the text. */
	public LoadingDialog(Context context, String text) {
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setGravity(Gravity.CENTER_VERTICAL);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);
		root.addView(new ProgressBar(context));
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setPadding(pad, 0, 0, 0);
		root.addView(tv);
		setContentView(root);
	}
}
