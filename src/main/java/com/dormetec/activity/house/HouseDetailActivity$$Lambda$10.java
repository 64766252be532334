/*
 * Turns an image click reported by RoomTypeImgAdapter into a call on HouseDetailActivity, carrying
 * a List fixed when the listener is created.
 */
package com.dormetec.activity.house;

import android.view.View;

import com.dormetec.adapter.house.RoomTypeImgAdapter;

import java.util.List;

final class HouseDetailActivity$$Lambda$10 implements RoomTypeImgAdapter.OnItemClickLitener {
    private final HouseDetailActivity arg$1;
    private final List arg$2;

    private HouseDetailActivity$$Lambda$10(HouseDetailActivity houseDetailActivity, List list) {
        this.arg$1 = houseDetailActivity;
        this.arg$2 = list;
    }

    private static RoomTypeImgAdapter.OnItemClickLitener get$Lambda(HouseDetailActivity houseDetailActivity, List list) {
        return new HouseDetailActivity$$Lambda$10(houseDetailActivity, list);
    }

    public static RoomTypeImgAdapter.OnItemClickLitener lambdaFactory$(HouseDetailActivity houseDetailActivity, List list) {
        return new HouseDetailActivity$$Lambda$10(houseDetailActivity, list);
    }

    /**
     * The captured list is the same reference given to the factory, not a copy, so changes made to
     * it later are visible when a click arrives.
     */
    public void onItemClick(View view, int i) {
        this.arg$1._lambda$initHomeExtendInfo$50(this.arg$2, view, i);
    }
}
