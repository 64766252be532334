package com.orange.anhuipeople.activity;

import com.orange.anhuipeople.customview.dialog.ListDialog;

/** Passes the text size picked in the settings dialog to the screen. */
final class TextSizeListenerFactory {

	private TextSizeListenerFactory() {
	}

	static ListDialog.OnItemClickListener create(SetupActivity activity) {
		return activity::onTextSizeSelected;
	}
}
