/*
 * Bridges scroll callbacks to HouseDetailActivity. An instance built through lambdaFactory$
 * captures the activity plus three ints, and each onScrollChanged event is handed to the activity
 * together with those fixed values.
 */
package com.dormetec.activity.house;

import com.dormetec.customview.ObservableScrollListener;

final class HouseDetailActivity$$Lambda$1 implements ObservableScrollListener {
    private final HouseDetailActivity arg$1;
    private final int arg$2;
    private final int arg$3;
    private final int arg$4;

    private HouseDetailActivity$$Lambda$1(HouseDetailActivity houseDetailActivity, int i, int i2, int i3) {
        this.arg$1 = houseDetailActivity;
        this.arg$2 = i;
        this.arg$3 = i2;
        this.arg$4 = i3;
    }

    private static ObservableScrollListener get$Lambda(HouseDetailActivity houseDetailActivity, int i, int i2, int i3) {
        return new HouseDetailActivity$$Lambda$1(houseDetailActivity, i, i2, i3);
    }

    public static ObservableScrollListener lambdaFactory$(HouseDetailActivity houseDetailActivity, int i, int i2, int i3) {
        return new HouseDetailActivity$$Lambda$1(houseDetailActivity, i, i2, i3);
    }

    /**
     * The three captured ints go first and the four scroll values follow in the order received, so
     * the activity method gets seven ints per event; reordering either group would shift every
     * argument.
     */
    public void onScrollChanged(int i, int i2, int i3, int i4) {
        this.arg$1._lambda$initEvent$43(this.arg$2, this.arg$3, this.arg$4, i, i2, i3, i4);
    }
}
