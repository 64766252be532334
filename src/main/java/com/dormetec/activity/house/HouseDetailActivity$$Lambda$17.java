/*
 * Error handler tied to one HouseDetailActivity: each Throwable delivered to call is cast and
 * passed to the activity.
 */
package com.dormetec.activity.house;

import rx.functions.Action1;

final class HouseDetailActivity$$Lambda$17 implements Action1 {
    private final HouseDetailActivity arg$1;

    private HouseDetailActivity$$Lambda$17(HouseDetailActivity houseDetailActivity) {
        this.arg$1 = houseDetailActivity;
    }

    private static Action1 get$Lambda(HouseDetailActivity houseDetailActivity) {
        return new HouseDetailActivity$$Lambda$17(houseDetailActivity);
    }

    public static Action1 lambdaFactory$(HouseDetailActivity houseDetailActivity) {
        return new HouseDetailActivity$$Lambda$17(houseDetailActivity);
    }

    /**
     * A value of any other type fails the cast with ClassCastException instead of reaching the
     * activity's handler.
     */
    public void call(Object obj) {
        this.arg$1._lambda$yuYueKanFang$57((Throwable) obj);
    }
}
