/*
 * A second pre-draw hook into HouseDetailActivity, bound to a different activity method than the
 * first, so each observed view can get its own handling.
 */
package com.dormetec.activity.house;

import android.view.ViewTreeObserver;

final class HouseDetailActivity$$Lambda$8 implements ViewTreeObserver.OnPreDrawListener {
    private final HouseDetailActivity arg$1;

    private HouseDetailActivity$$Lambda$8(HouseDetailActivity houseDetailActivity) {
        this.arg$1 = houseDetailActivity;
    }

    private static ViewTreeObserver.OnPreDrawListener get$Lambda(HouseDetailActivity houseDetailActivity) {
        return new HouseDetailActivity$$Lambda$8(houseDetailActivity);
    }

    public static ViewTreeObserver.OnPreDrawListener lambdaFactory$(HouseDetailActivity houseDetailActivity) {
        return new HouseDetailActivity$$Lambda$8(houseDetailActivity);
    }

    /**
     * Whatever the activity returns is passed back as is: returning false cancels the current
     * drawing pass, and true lets it proceed.
     */
    public boolean onPreDraw() {
        return this.arg$1._lambda$processHouseDetail$48();
    }
}
