/*
 * Stateless Action1 that casts each value to String and passes it to a static HouseDetailActivity
 * method; lambdaFactory$ hands out one shared instance.
 */
package com.dormetec.activity.house;

import rx.functions.Action1;

final class HouseDetailActivity$$Lambda$20 implements Action1 {
    private static final HouseDetailActivity$$Lambda$20 instance = new HouseDetailActivity$$Lambda$20();

    private HouseDetailActivity$$Lambda$20() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        HouseDetailActivity._lambda$call$60((String) obj);
    }
}
