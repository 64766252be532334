package com.orange.anhuipeople.activity;

import com.umeng.update.UmengUpdateListener;

/** Hands the result of a manual update check to the settings screen. */
final class UpdateListenerFactory {

	private UpdateListenerFactory() {
	}

	static UmengUpdateListener create(SetupActivity activity) {
		return activity::onUpdateResponse;
	}
}
