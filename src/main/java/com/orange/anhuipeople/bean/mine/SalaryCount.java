/*
 * Carries salary statistics for one level: counts, monthly additions, cash totals and their trend
 * codes, in a plain and a prb set. It implements Parcelable so instances can be passed between
 * Android components: writeToParcel writes the ten fields in a fixed order and CREATOR rebuilds an
 * object by reading them back in that same order.
 */
package com.orange.anhuipeople.bean.mine;

import android.os.Parcel;
import android.os.Parcelable;

public class SalaryCount implements Parcelable {

    /**
     * Android finds the rebuilder through a public static field named CREATOR, so renaming it or
     * making it non-static breaks unparceling.
     */
    public static final Creator<SalaryCount> CREATOR=new Creator<SalaryCount>() {

        @Override
        public SalaryCount createFromParcel(Parcel parcel) {
            // Builds through the empty constructor and setters; each read must match, in type and
            // position, the write of the same field in writeToParcel, since a Parcel holds values
            // only by order.
            SalaryCount s=new SalaryCount();
            s.setLevel(parcel.readInt());
            s.setSum(parcel.readInt());
            s.setMonthAdd(parcel.readInt());
            s.setMonthAddTrend(parcel.readInt());
            // If the write order in writeToParcel changes without this one, same-typed neighbours
            // such as allCash and monthCash swap silently.
            s.setAllCash(parcel.readFloat());
            s.setMonthCash(parcel.readFloat());
            s.setMonthCashTrend(parcel.readInt());
            s.setPrbCash(parcel.readFloat());
            s.setPrbMonthCash(parcel.readFloat());
            s.setPrbMonthCashTrend(parcel.readInt());
            return s;
        }

        @Override
        public SalaryCount[] newArray(int i) {
            // Returns an array of nulls of length i, used when a whole array is read from a
            // Parcel.
            return new SalaryCount[i];
        }
    };

    private int level;
    private int sum;
    private int monthAdd;
    private int monthAddTrend;
    private float allCash;
    private float monthCash;
    private int monthCashTrend;
    private float prbCash;
    private float prbMonthCash;
    private int prbMonthCashTrend;

    public SalaryCount() {
    }

    public SalaryCount(int level, int sum, int monthAdd, int monthAddTrend, float allCash, float monthCash, int monthCashTrend, float prbCash, float prbMonthCash, int prbMonthCashTrend) {
        this.level = level;
        this.sum = sum;
        this.monthAdd = monthAdd;
        this.monthAddTrend = monthAddTrend;
        this.allCash = allCash;
        this.monthCash = monthCash;
        this.monthCashTrend = monthCashTrend;
        this.prbCash = prbCash;
        this.prbMonthCash = prbMonthCash;
        this.prbMonthCashTrend = prbMonthCashTrend;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getMonthAdd() {
        return monthAdd;
    }

    public void setMonthAdd(int monthAdd) {
        this.monthAdd = monthAdd;
    }

    public int getMonthAddTrend() {
        return monthAddTrend;
    }

    public void setMonthAddTrend(int monthAddTrend) {
        this.monthAddTrend = monthAddTrend;
    }

    public float getAllCash() {
        return allCash;
    }

    public void setAllCash(float allCash) {
        this.allCash = allCash;
    }

    public float getMonthCash() {
        return monthCash;
    }

    public void setMonthCash(float monthCash) {
        this.monthCash = monthCash;
    }

    public int getMonthCashTrend() {
        return monthCashTrend;
    }

    public void setMonthCashTrend(int monthCashTrend) {
        this.monthCashTrend = monthCashTrend;
    }

    public float getPrbCash() {
        return prbCash;
    }

    public void setPrbCash(float prbCash) {
        this.prbCash = prbCash;
    }

    public float getPrbMonthCash() {
        return prbMonthCash;
    }

    public void setPrbMonthCash(float prbMonthCash) {
        this.prbMonthCash = prbMonthCash;
    }

    public int getPrbMonthCashTrend() {
        return prbMonthCashTrend;
    }

    public void setPrbMonthCashTrend(int prbMonthCashTrend) {
        this.prbMonthCashTrend = prbMonthCashTrend;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument i is not used; any new field must be written here and read in
        // createFromParcel at the same position.
        parcel.writeInt(level);
        parcel.writeInt(sum);
        parcel.writeInt(monthAdd);
        parcel.writeInt(monthAddTrend);
        parcel.writeFloat(allCash);
        parcel.writeFloat(monthCash);
        parcel.writeInt(monthCashTrend);
        parcel.writeFloat(prbCash);
        parcel.writeFloat(prbMonthCash);
        parcel.writeInt(prbMonthCashTrend);
    }
}
