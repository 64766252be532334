package com.orange.anhuipeople.activity.account;

import com.orange.anhuipeople.entity.ReturnValue;

import rx.functions.Action1;

/** The server's answer to a password change. */
final class ChangeResultAction {

	private ChangeResultAction() {
	}

	static Action1<ReturnValue<Boolean>> create(AlterPwdActivity activity) {
		return activity::handleChangeResult;
	}
}
