/*
 * Hooks a pre-draw pass of a view tree to HouseDetailActivity, letting the activity decide whether
 * that drawing pass goes ahead.
 */
package com.dormetec.activity.house;

import android.view.ViewTreeObserver;

final class HouseDetailActivity$$Lambda$7 implements ViewTreeObserver.OnPreDrawListener {
    private final HouseDetailActivity arg$1;

    private HouseDetailActivity$$Lambda$7(HouseDetailActivity houseDetailActivity) {
        this.arg$1 = houseDetailActivity;
    }

    private static ViewTreeObserver.OnPreDrawListener get$Lambda(HouseDetailActivity houseDetailActivity) {
        return new HouseDetailActivity$$Lambda$7(houseDetailActivity);
    }

    public static ViewTreeObserver.OnPreDrawListener lambdaFactory$(HouseDetailActivity houseDetailActivity) {
        return new HouseDetailActivity$$Lambda$7(houseDetailActivity);
    }

    /**
     * The activity's boolean is returned unchanged; under ViewTreeObserver's contract, false
     * cancels the current drawing pass and true lets it continue.
     */
    public boolean onPreDraw() {
        return this.arg$1._lambda$processHouseDetail$47();
    }
}
