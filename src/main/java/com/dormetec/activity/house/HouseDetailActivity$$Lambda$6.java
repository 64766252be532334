/*
 * Sends each Throwable delivered to this rx Action1 to processError on the HouseDetailActivity
 * captured at creation.
 */
package com.dormetec.activity.house;

import rx.functions.Action1;

final class HouseDetailActivity$$Lambda$6 implements Action1 {
    private final HouseDetailActivity arg$1;

    private HouseDetailActivity$$Lambda$6(HouseDetailActivity houseDetailActivity) {
        this.arg$1 = houseDetailActivity;
    }

    private static Action1 get$Lambda(HouseDetailActivity houseDetailActivity) {
        return new HouseDetailActivity$$Lambda$6(houseDetailActivity);
    }

    public static Action1 lambdaFactory$(HouseDetailActivity houseDetailActivity) {
        return new HouseDetailActivity$$Lambda$6(houseDetailActivity);
    }

    /**
     * The raw Object is cast first, so a value of any other type throws ClassCastException and
     * processError is not called.
     */
    public void call(Object obj) {
        this.arg$1.processError((Throwable) obj);
    }
}
