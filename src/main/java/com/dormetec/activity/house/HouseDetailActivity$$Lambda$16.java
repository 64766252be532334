/*
 * Forwards each ReturnValuePackage delivered to this rx Action1 into an instance method of the
 * HouseDetailActivity captured at creation.
 */
package com.dormetec.activity.house;

import com.orange.anhuipeople.entity.ReturnValuePackage;

import rx.functions.Action1;

final class HouseDetailActivity$$Lambda$16 implements Action1 {
    private final HouseDetailActivity arg$1;

    private HouseDetailActivity$$Lambda$16(HouseDetailActivity houseDetailActivity) {
        this.arg$1 = houseDetailActivity;
    }

    private static Action1 get$Lambda(HouseDetailActivity houseDetailActivity) {
        return new HouseDetailActivity$$Lambda$16(houseDetailActivity);
    }

    public static Action1 lambdaFactory$(HouseDetailActivity houseDetailActivity) {
        return new HouseDetailActivity$$Lambda$16(houseDetailActivity);
    }

    /**
     * Each lambdaFactory$ call builds a new listener because it is tied to one activity; a value
     * that is not a ReturnValuePackage or null fails the cast here.
     */
    public void call(Object obj) {
        this.arg$1._lambda$yuYueKanFang$56((ReturnValuePackage) obj);
    }
}
