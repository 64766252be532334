/*
 * Holds three summary numbers: a fans count, a msg count and a balance.
 */
package com.orange.anhuipeople.bean.mine;

public class MyPersonal {

    int fans;
    int msg;
    float balance;

    public MyPersonal() {
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getMsg() {
        return msg;
    }

    public void setMsg(int msg) {
        this.msg = msg;
    }

    /**
     * getBalcance and setBalcance are the only accessors of the balance field.
     */
    public float getBalcance() {
        return balance;
    }

    public void setBalcance(float balcance) {
        this.balance = balcance;
    }
}
