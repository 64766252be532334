/*
 * Makes a listener that forwards every click to AlterPwdActivity.onOkClick.
 */
package com.orange.anhuipeople.activity.account;

import android.view.View;

/** The change-password screen's confirm button. */
final class OkClickListener {

	private OkClickListener() {
	}

	static View.OnClickListener create(AlterPwdActivity activity) {
		return activity::onOkClick;
	}
}
