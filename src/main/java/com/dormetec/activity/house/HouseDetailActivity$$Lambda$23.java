/*
 * Pairs a Homeextend captured at creation with each HomebaseNew delivered to this rx Action1, and
 * hands both to HouseDetailActivity.
 */
package com.dormetec.activity.house;

import com.dormetec.bean.house.HomebaseNew;
import com.dormetec.bean.house.Homeextend;

import rx.functions.Action1;

final class HouseDetailActivity$$Lambda$23 implements Action1 {
    private final HouseDetailActivity arg$1;
    private final Homeextend arg$2;

    private HouseDetailActivity$$Lambda$23(HouseDetailActivity houseDetailActivity, Homeextend homeextend) {
        this.arg$1 = houseDetailActivity;
        this.arg$2 = homeextend;
    }

    private static Action1 get$Lambda(HouseDetailActivity houseDetailActivity, Homeextend homeextend) {
        return new HouseDetailActivity$$Lambda$23(houseDetailActivity, homeextend);
    }

    public static Action1 lambdaFactory$(HouseDetailActivity houseDetailActivity, Homeextend homeextend) {
        return new HouseDetailActivity$$Lambda$23(houseDetailActivity, homeextend);
    }

    /**
     * The captured Homeextend goes first and the delivered value second; the raw cast means a
     * value that is not a HomebaseNew or null throws ClassCastException before the activity runs.
     */
    public void call(Object obj) {
        this.arg$1._lambda$null$44(this.arg$2, (HomebaseNew) obj);
    }
}
