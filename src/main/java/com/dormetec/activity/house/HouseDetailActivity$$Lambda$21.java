/*
 * Shared stateless error handler: each delivered Throwable is cast and sent to a static
 * HouseDetailActivity method, and no activity reference is kept.
 */
package com.dormetec.activity.house;

import rx.functions.Action1;

final class HouseDetailActivity$$Lambda$21 implements Action1 {
    private static final HouseDetailActivity$$Lambda$21 instance = new HouseDetailActivity$$Lambda$21();

    private HouseDetailActivity$$Lambda$21() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        HouseDetailActivity._lambda$call$61((Throwable) obj);
    }
}
