/*
 * Holds two sets of order details, each with a cash total: sumCash goes with orderDeitals and
 * prbSumCash with prbOrderDeitals.
 */
package com.orange.anhuipeople.bean.mine;

import java.util.List;

public class MemberOrderDeital {
    /**
     * The totals are set from outside, not summed from the lists here, so they stay as given even
     * when a list changes.
     */
    float sumCash;
    float prbSumCash;
    List<OrderDeital> orderDeitals;
    List<OrderDeital> prbOrderDeitals;

    public MemberOrderDeital() {
    }

    /**
     * Both lists share the type List<OrderDeital> and both totals are floats, so swapping either
     * pair of arguments compiles and goes unnoticed.
     */
    public MemberOrderDeital(float sumCash, float prbSumCash, List<OrderDeital> orderDeitals, List<OrderDeital> prbOrderDeitals) {
        this.sumCash = sumCash;
        this.prbSumCash = prbSumCash;
        this.orderDeitals = orderDeitals;
        this.prbOrderDeitals = prbOrderDeitals;
    }

    public List<OrderDeital> getOrderDeitals() {
        return orderDeitals;
    }

    public void setOrderDeitals(List<OrderDeital> orderDeitals) {
        this.orderDeitals = orderDeitals;
    }

    public List<OrderDeital> getPrbOrderDeitals() {
        return prbOrderDeitals;
    }

    public void setPrbOrderDeitals(List<OrderDeital> prbOrderDeitals) {
        this.prbOrderDeitals = prbOrderDeitals;
    }

    public float getPrbSumCash() {
        return prbSumCash;
    }

    public void setPrbSumCash(float prbSumCash) {
        this.prbSumCash = prbSumCash;
    }

    public float getSumCash() {
        return sumCash;
    }

    public void setSumCash(float sumCash) {
        this.sumCash = sumCash;
    }
}
