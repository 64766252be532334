/*
 * Sends each error from the password-change request to AlterPwdActivity.showErrorToast.
 */
package com.orange.anhuipeople.activity.account;

import rx.functions.Action1;

/** A failed password-change request. */
final class ChangeErrorAction {

	private ChangeErrorAction() {
	}

	static Action1<Throwable> create(AlterPwdActivity activity) {
		return activity::showErrorToast;
	}
}
