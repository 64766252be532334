/*
 * Stateless Action1 that hands each ReturnValuePackage to a static HouseDetailActivity method.
 * Because nothing is captured, lambdaFactory$ always returns one shared instance.
 */
package com.dormetec.activity.house;

import com.orange.anhuipeople.entity.ReturnValuePackage;

import rx.functions.Action1;

final class HouseDetailActivity$$Lambda$14 implements Action1 {
    private static final HouseDetailActivity$$Lambda$14 instance = new HouseDetailActivity$$Lambda$14();

    private HouseDetailActivity$$Lambda$14() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        HouseDetailActivity._lambda$submitShareInfo$54((ReturnValuePackage) obj);
    }
}
