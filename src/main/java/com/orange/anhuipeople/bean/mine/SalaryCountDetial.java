/*
 * Describes one salary detail row: a member code, a phone, a cash and a prb cash amount, a time, a
 * prb int and an image string, stored without checks.
 */
package com.orange.anhuipeople.bean.mine;

public class SalaryCountDetial {
    String mcode;
    String phone;
    float cash;
    float prbCash;
    /**
     * A primitive long, so an unset value reads 0 rather than null.
     */
    long time;
    int prb;
    String img;

    public SalaryCountDetial() {
    }

    /**
     * cash and prbCash are adjacent floats, so swapping them compiles and goes unnoticed; the int
     * prb comes after the long time.
     */
    public SalaryCountDetial(String mcode, String phone, float cash, float prbCash, long time, int prb, String img) {
        this.mcode = mcode;
        this.phone = phone;
        this.cash = cash;
        this.prbCash = prbCash;
        this.time = time;
        this.prb = prb;
        this.img = img;
    }

    public float getCash() {
        return cash;
    }

    public void setCash(float cash) {
        this.cash = cash;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPrb() {
        return prb;
    }

    public void setPrb(int prb) {
        this.prb = prb;
    }

    public float getPrbCash() {
        return prbCash;
    }

    public void setPrbCash(float prbCash) {
        this.prbCash = prbCash;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
