/*
 * Makes an error action that hands the caller's loading dialog, along with the error, to
 * AlterPwdActivity.onPasswordChangeError.
 */
package com.orange.anhuipeople.activity.account;

import com.orange.anhuipeople.customview.dialog.LoadingDialog;

import rx.functions.Action1;

/** Local sign-out failed after a password change. */
final class PasswordChangeErrorAction {

	private PasswordChangeErrorAction() {
	}

	static Action1<Throwable> create(AlterPwdActivity activity, LoadingDialog progress) {
		return e -> activity.onPasswordChangeError(progress, e);
	}
}
