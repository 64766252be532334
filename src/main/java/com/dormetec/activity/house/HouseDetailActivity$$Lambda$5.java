/*
 * Success handler for an rx stream: each delivered value is cast to HomebaseNew and given to
 * processHouseDetail on the captured activity.
 */
package com.dormetec.activity.house;

import com.dormetec.bean.house.HomebaseNew;

import rx.functions.Action1;

final class HouseDetailActivity$$Lambda$5 implements Action1 {
    private final HouseDetailActivity arg$1;

    private HouseDetailActivity$$Lambda$5(HouseDetailActivity houseDetailActivity) {
        this.arg$1 = houseDetailActivity;
    }

    private static Action1 get$Lambda(HouseDetailActivity houseDetailActivity) {
        return new HouseDetailActivity$$Lambda$5(houseDetailActivity);
    }

    public static Action1 lambdaFactory$(HouseDetailActivity houseDetailActivity) {
        return new HouseDetailActivity$$Lambda$5(houseDetailActivity);
    }

    /**
     * A null value passes through as null; any other type that is not a HomebaseNew throws
     * ClassCastException here instead of reaching the activity.
     */
    public void call(Object obj) {
        this.arg$1.processHouseDetail((HomebaseNew) obj);
    }
}
