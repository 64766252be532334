/*
 * Pairs two float rates, provrate and busirate. The no-arg constructor leaves both at 0.0f, and a
 * float cannot hold most decimal fractions exactly.
 */
package com.orange.anhuipeople.bean.house;

public class EstateRates {

    float provrate;
    float busirate;

    public EstateRates() {
    }

    public EstateRates(float provrate, float busirate) {
        this.provrate = provrate;
        this.busirate = busirate;
    }

    public float getBusirate() {
        return busirate;
    }

    public float getProvrate() {
        return provrate;
    }

    public void setBusirate(float busirate) {
        this.busirate = busirate;
    }

    public void setProvrate(float provrate) {
        this.provrate = provrate;
    }
}
