package com.orange.anhuipeople.activity.account;

import rx.Observable;
import rx.functions.Func0;

/** Signs the user out locally when subscribed, after a password change. */
final class LogoutObservableFactory {

	private LogoutObservableFactory() {
	}

	static Func0<Observable<Boolean>> create(AlterPwdActivity activity) {
		return activity::getLogoutObservable;
	}
}
