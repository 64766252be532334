/*
 * Runnable that holds only a HouseDetailActivity and calls one of its instance methods when run,
 * so that work can be deferred.
 */
package com.dormetec.activity.house;

final class HouseDetailActivity$$Lambda$9 implements Runnable {
    private final HouseDetailActivity arg$1;

    private HouseDetailActivity$$Lambda$9(HouseDetailActivity houseDetailActivity) {
        this.arg$1 = houseDetailActivity;
    }

    private static Runnable get$Lambda(HouseDetailActivity houseDetailActivity) {
        return new HouseDetailActivity$$Lambda$9(houseDetailActivity);
    }

    public static Runnable lambdaFactory$(HouseDetailActivity houseDetailActivity) {
        return new HouseDetailActivity$$Lambda$9(houseDetailActivity);
    }

    public void run() {
        // Executes on whatever thread calls run, and a new Runnable is built on each
        // lambdaFactory$ call.
        this.arg$1._lambda$processHouseDetail$49();
    }
}
