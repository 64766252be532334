/*
 * Error Action1 bound to one HouseDetailActivity, casting each delivered value to Throwable and
 * forwarding it to the activity.
 */
package com.dormetec.activity.house;

import rx.functions.Action1;

final class HouseDetailActivity$$Lambda$24 implements Action1 {
    private final HouseDetailActivity arg$1;

    private HouseDetailActivity$$Lambda$24(HouseDetailActivity houseDetailActivity) {
        this.arg$1 = houseDetailActivity;
    }

    private static Action1 get$Lambda(HouseDetailActivity houseDetailActivity) {
        return new HouseDetailActivity$$Lambda$24(houseDetailActivity);
    }

    public static Action1 lambdaFactory$(HouseDetailActivity houseDetailActivity) {
        return new HouseDetailActivity$$Lambda$24(houseDetailActivity);
    }

    /**
     * Any value that is not a Throwable or null fails the cast here, so the activity's handler
     * never sees it.
     */
    public void call(Object obj) {
        this.arg$1._lambda$null$45((Throwable) obj);
    }
}
