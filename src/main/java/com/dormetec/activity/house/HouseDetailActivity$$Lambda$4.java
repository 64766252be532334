/*
 * Adapts item clicks in an AdapterView into a call on the HouseDetailActivity captured at
 * creation, with a fresh listener built per lambdaFactory$ call.
 */
package com.dormetec.activity.house;

import android.view.View;
import android.widget.AdapterView;

final class HouseDetailActivity$$Lambda$4 implements AdapterView.OnItemClickListener {
    private final HouseDetailActivity arg$1;

    private HouseDetailActivity$$Lambda$4(HouseDetailActivity houseDetailActivity) {
        this.arg$1 = houseDetailActivity;
    }

    private static AdapterView.OnItemClickListener get$Lambda(HouseDetailActivity houseDetailActivity) {
        return new HouseDetailActivity$$Lambda$4(houseDetailActivity);
    }

    public static AdapterView.OnItemClickListener lambdaFactory$(HouseDetailActivity houseDetailActivity) {
        return new HouseDetailActivity$$Lambda$4(houseDetailActivity);
    }

    /**
     * All four click arguments, the adapter view, the clicked row view, the position and the row
     * id, pass through unchanged and in the same order.
     */
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        this.arg$1._lambda$initPopFlow$46(adapterView, view, i, j);
    }
}
