/*
 * Pairs a date string with the list of TypeSalary entries for that date, with no logic beyond
 * storage.
 */
package com.orange.anhuipeople.bean.mine;

import java.util.List;

public class ClassTypeSalary {
    String date;
    List<TypeSalary> salaries;

    public ClassTypeSalary() {
    }

    public ClassTypeSalary(String date, List<TypeSalary> salaries) {
        this.date = date;
        this.salaries = salaries;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * getList and setList read and write the salaries field despite the different name.
     */
    public List<TypeSalary> getList() {
        return salaries;
    }

    public void setList(List<TypeSalary> salaries) {
        this.salaries = salaries;
    }
}
