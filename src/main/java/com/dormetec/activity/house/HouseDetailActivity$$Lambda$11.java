/*
 * Receives a ReturnValuePackage through an rx Action1 and passes it to HouseDetailActivity,
 * together with the MenuItem captured at creation.
 */
package com.dormetec.activity.house;

import android.view.MenuItem;

import com.orange.anhuipeople.entity.ReturnValuePackage;

import rx.functions.Action1;

final class HouseDetailActivity$$Lambda$11 implements Action1 {
    private final HouseDetailActivity arg$1;
    private final MenuItem arg$2;

    private HouseDetailActivity$$Lambda$11(HouseDetailActivity houseDetailActivity, MenuItem menuItem) {
        this.arg$1 = houseDetailActivity;
        this.arg$2 = menuItem;
    }

    private static Action1 get$Lambda(HouseDetailActivity houseDetailActivity, MenuItem menuItem) {
        return new HouseDetailActivity$$Lambda$11(houseDetailActivity, menuItem);
    }

    public static Action1 lambdaFactory$(HouseDetailActivity houseDetailActivity, MenuItem menuItem) {
        return new HouseDetailActivity$$Lambda$11(houseDetailActivity, menuItem);
    }

    /**
     * Action1 is used raw, so the value arrives as Object and is cast; anything other than a
     * ReturnValuePackage or null fails with ClassCastException before the activity is reached.
     */
    public void call(Object obj) {
        this.arg$1._lambda$onOptionsItemSelected$51(this.arg$2, (ReturnValuePackage) obj);
    }
}
