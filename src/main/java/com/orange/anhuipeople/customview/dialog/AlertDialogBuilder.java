package com.orange.anhuipeople.customview.dialog;

import android.content.Context;

/**
 * The same builder as DialogBuilder, under the name the settings and about screens use.
 */
public class AlertDialogBuilder extends DialogBuilder {

	public AlertDialogBuilder(Context context) {
		super(context);
	}
}
