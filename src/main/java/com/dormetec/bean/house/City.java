package com.dormetec.bean.house;

/**
 * One price-trend series: its name, the values and their time labels.
 */
public class City {
    private String cityname;
    private int[] alldata;
    private String[] alltime;

    public String getCityname() {
        return cityname;
    }

    public int[] getAlldata() {
        return alldata;
    }

    public String[] getAlltime() {
        return alltime;
    }
}
