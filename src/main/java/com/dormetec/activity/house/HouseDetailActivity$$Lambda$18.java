/*
 * Runnable that calls a HouseDetailActivity method with a String fixed at creation, so the call
 * can be deferred to whichever thread later runs it.
 */
package com.dormetec.activity.house;

final class HouseDetailActivity$$Lambda$18 implements Runnable {
    private final HouseDetailActivity arg$1;
    private final String arg$2;

    private HouseDetailActivity$$Lambda$18(HouseDetailActivity houseDetailActivity, String str) {
        this.arg$1 = houseDetailActivity;
        this.arg$2 = str;
    }

    private static Runnable get$Lambda(HouseDetailActivity houseDetailActivity, String str) {
        return new HouseDetailActivity$$Lambda$18(houseDetailActivity, str);
    }

    public static Runnable lambdaFactory$(HouseDetailActivity houseDetailActivity, String str) {
        return new HouseDetailActivity$$Lambda$18(houseDetailActivity, str);
    }

    /**
     * Runs on whatever thread invokes run; the string comes from a final field, so every run
     * passes the same value.
     */
    public void run() {
        this.arg$1._lambda$call$58(this.arg$2);
    }
}
