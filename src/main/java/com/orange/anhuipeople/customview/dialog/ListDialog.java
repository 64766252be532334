package com.orange.anhuipeople.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Untitled dialog made by DialogBuilder; it may hold a message, a list of choices, buttons or a
 * layout of its own.
 */
public class ListDialog extends Dialog {

	public ListDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Told which choice was tapped, with its text; the dialog stays open until the listener
	 * closes it.
	 */
	public interface OnItemClickListener {
		void onItemClick(ListDialog dialog, View view, int position, String value);
	}
}
