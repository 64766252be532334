package com.orange.anhuipeople.activity;

import rx.Observable;
import rx.Subscriber;

/** Reads the settings screen's cache info when subscribed, on the subscribing thread. */
final class CacheInfoOnSubscribe implements Observable.OnSubscribe<Boolean> {

	private final SetupActivity activity;

	private CacheInfoOnSubscribe(SetupActivity activity) {
		this.activity = activity;
	}

	static CacheInfoOnSubscribe create(SetupActivity activity) {
		return new CacheInfoOnSubscribe(activity);
	}

	@Override
	public void call(Subscriber<? super Boolean> subscriber) {
		activity.getCacheInfoObservable().subscribe(subscriber);
	}
}
