/*
 * Groups the salary detail rows that share one date string, keeping the date and the list of
 * SalaryCountDetial together as one unit.
 */
package com.orange.anhuipeople.bean.mine;

import java.util.List;

public class ClassSalaryCountDetial {
    String date;
    List<SalaryCountDetial> detials;

    public ClassSalaryCountDetial() {
    }

    /**
     * Stores the given list reference as is; the list is not copied or checked for null.
     */
    public ClassSalaryCountDetial(String date, List<SalaryCountDetial> detials) {
        this.date = date;
        this.detials = detials;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<SalaryCountDetial> getDetials() {
        return detials;
    }

    public void setDetials(List<SalaryCountDetial> detials) {
        this.detials = detials;
    }
}
