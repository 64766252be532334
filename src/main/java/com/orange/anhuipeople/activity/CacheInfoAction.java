package com.orange.anhuipeople.activity;

import rx.functions.Action1;

/** Shows the loaded cache info on the settings screen. */
final class CacheInfoAction {

	private CacheInfoAction() {
	}

	static Action1<Boolean> create(SetupActivity activity) {
		return activity::refreshCacheInfo;
	}
}
