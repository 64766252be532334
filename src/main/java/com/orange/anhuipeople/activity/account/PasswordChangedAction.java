/*
 * Makes an action that hands the caller's loading dialog and the sign-out result to
 * AlterPwdActivity.onPasswordChanged.
 */
package com.orange.anhuipeople.activity.account;

import com.orange.anhuipeople.customview.dialog.LoadingDialog;

import rx.functions.Action1;

/** Local sign-out done after a password change. */
final class PasswordChangedAction {

	private PasswordChangedAction() {
	}

	static Action1<Boolean> create(AlterPwdActivity activity, LoadingDialog progress) {
		return result -> activity.onPasswordChanged(progress, result);
	}
}
