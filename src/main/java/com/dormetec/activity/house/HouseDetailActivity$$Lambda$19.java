/*
 * Runnable that holds a HouseDetailActivity and a String, then invokes an activity method with
 * that string when run, letting the work be deferred.
 */
package com.dormetec.activity.house;

final class HouseDetailActivity$$Lambda$19 implements Runnable {
    private final HouseDetailActivity arg$1;
    private final String arg$2;

    private HouseDetailActivity$$Lambda$19(HouseDetailActivity houseDetailActivity, String str) {
        this.arg$1 = houseDetailActivity;
        this.arg$2 = str;
    }

    private static Runnable get$Lambda(HouseDetailActivity houseDetailActivity, String str) {
        return new HouseDetailActivity$$Lambda$19(houseDetailActivity, str);
    }

    public static Runnable lambdaFactory$(HouseDetailActivity houseDetailActivity, String str) {
        return new HouseDetailActivity$$Lambda$19(houseDetailActivity, str);
    }

    /**
     * The string is read from a final field, so repeated runs always pass the same value, on
     * whichever thread calls run.
     */
    public void run() {
        this.arg$1._lambda$call$59(this.arg$2);
    }
}
