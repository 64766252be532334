/*
 * Combines a cash total, a prb cash total and the per-level SalaryCount list into one result.
 */
package com.orange.anhuipeople.bean.mine;

import java.util.List;

public class SalaryCountAll {
    private float sumCash;
    private float prbSumCash;
    /**
     * The totals are not summed from this list here; this class is not Parcelable, though each
     * SalaryCount in the list is.
     */
    private List<SalaryCount> list;

    public SalaryCountAll() {
    }

    public SalaryCountAll(float sumCash, float prbSumCash, List<SalaryCount> list) {
        this.sumCash = sumCash;
        this.prbSumCash = prbSumCash;
        this.list = list;
    }

    public List<SalaryCount> getList() {
        return list;
    }

    public void setList(List<SalaryCount> list) {
        this.list = list;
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
