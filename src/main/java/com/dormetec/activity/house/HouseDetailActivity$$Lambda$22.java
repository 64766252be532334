/*
 * Runnable that invokes a HouseDetailActivity method with a String captured at creation, so the
 * call can be deferred and run later.
 */
package com.dormetec.activity.house;

final class HouseDetailActivity$$Lambda$22 implements Runnable {
    private final HouseDetailActivity arg$1;
    private final String arg$2;

    private HouseDetailActivity$$Lambda$22(HouseDetailActivity houseDetailActivity, String str) {
        this.arg$1 = houseDetailActivity;
        this.arg$2 = str;
    }

    private static Runnable get$Lambda(HouseDetailActivity houseDetailActivity, String str) {
        return new HouseDetailActivity$$Lambda$22(houseDetailActivity, str);
    }

    public static Runnable lambdaFactory$(HouseDetailActivity houseDetailActivity, String str) {
        return new HouseDetailActivity$$Lambda$22(houseDetailActivity, str);
    }

    /**
     * Executes on whatever thread calls run; because both fields are final, every run hits the
     * same activity with the same string.
     */
    public void run() {
        this.arg$1._lambda$teamHomeSuccess$62(this.arg$2);
    }
}
