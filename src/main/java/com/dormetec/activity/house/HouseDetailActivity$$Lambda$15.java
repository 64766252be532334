/*
 * Stateless error Action1 that casts each value to Throwable and passes it to a static
 * HouseDetailActivity method; lambdaFactory$ always returns the same shared instance.
 */
package com.dormetec.activity.house;

import rx.functions.Action1;

final class HouseDetailActivity$$Lambda$15 implements Action1 {
    private static final HouseDetailActivity$$Lambda$15 instance = new HouseDetailActivity$$Lambda$15();

    private HouseDetailActivity$$Lambda$15() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        HouseDetailActivity._lambda$submitShareInfo$55((Throwable) obj);
    }
}
