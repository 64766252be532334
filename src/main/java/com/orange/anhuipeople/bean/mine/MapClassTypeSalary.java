/*
 * Holds a month's cash, the prior month's cash, a trend code and the per-date salary groups for
 * display.
 */
package com.orange.anhuipeople.bean.mine;

import java.util.List;

public class MapClassTypeSalary {
    double monthCash;
    /**
     * Stored as given; nothing here derives it from monthCash and oldMonthCash, so the three can
     * disagree if set separately.
     */
    int monthCashTrend;
    double oldMonthCash;
    List<ClassTypeSalary> list;

    public MapClassTypeSalary() {
    }

    /**
     * The two doubles are separated by the int trend, so passing oldMonthCash in the first slot
     * compiles and silently swaps the amounts.
     */
    public MapClassTypeSalary(double monthCash, int monthCashTrend, double oldMonthCash, List<ClassTypeSalary> list) {
        this.monthCash = monthCash;
        this.monthCashTrend = monthCashTrend;
        this.oldMonthCash = oldMonthCash;
        this.list = list;
    }

    public List<ClassTypeSalary> getList() {
        return list;
    }

    public void setList(List<ClassTypeSalary> list) {
        this.list = list;
    }

    public double getMonthCash() {
        return monthCash;
    }

    public void setMonthCash(double monthCash) {
        this.monthCash = monthCash;
    }

    public int getMonthCashTrend() {
        return monthCashTrend;
    }

    public void setMonthCashTrend(int monthCashTrend) {
        this.monthCashTrend = monthCashTrend;
    }

    public double getOldMonthCash() {
        return oldMonthCash;
    }

    public void setOldMonthCash(double oldMonthCash) {
        this.oldMonthCash = oldMonthCash;
    }
}
