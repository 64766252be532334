/*
 * Routes an error delivered to an rx Action1 into HouseDetailActivity, holding only the activity
 * reference captured at creation.
 */
package com.dormetec.activity.house;

import rx.functions.Action1;

final class HouseDetailActivity$$Lambda$12 implements Action1 {
    private final HouseDetailActivity arg$1;

    private HouseDetailActivity$$Lambda$12(HouseDetailActivity houseDetailActivity) {
        this.arg$1 = houseDetailActivity;
    }

    private static Action1 get$Lambda(HouseDetailActivity houseDetailActivity) {
        return new HouseDetailActivity$$Lambda$12(houseDetailActivity);
    }

    public static Action1 lambdaFactory$(HouseDetailActivity houseDetailActivity) {
        return new HouseDetailActivity$$Lambda$12(houseDetailActivity);
    }

    /**
     * The cast needs a Throwable; null passes through unchanged, and any other type throws
     * ClassCastException instead of reaching the activity.
     */
    public void call(Object obj) {
        this.arg$1._lambda$onOptionsItemSelected$52((Throwable) obj);
    }
}
