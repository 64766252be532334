/*
 * Describes one order row: its order and house ids, house name, city, area, an audit status code,
 * a cash amount and a house type string. It only stores values given through the constructor or
 * setters.
 */
package com.orange.anhuipeople.bean.mine;

public class OrderDeital {
    String orderid;
    String nid;
    String homename;
    String city;
    String area;
    int auditstatus;
    /**
     * A float, so an amount like 0.1 is not stored exactly.
     */
    float cash;
    String hometype;

    public OrderDeital() {
    }

    /**
     * Five String parameters come first, so swapping orderid, nid, homename, city or area still
     * compiles and goes unnoticed; auditstatus (int) and cash (float) follow, then hometype.
     */
    public OrderDeital(String orderid, String nid, String homename, String city, String area, int auditstatus, float cash, String hometype) {
        this.orderid = orderid;
        this.nid = nid;
        this.homename = homename;
        this.city = city;
        this.area = area;
        this.auditstatus = auditstatus;
        this.cash = cash;
        this.hometype = hometype;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getAuditstatus() {
        return auditstatus;
    }

    public void setAuditstatus(int auditstatus) {
        this.auditstatus = auditstatus;
    }

    public float getCash() {
        return cash;
    }

    public void setCash(float cash) {
        this.cash = cash;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHomename() {
        return homename;
    }

    public void setHomename(String homename) {
        this.homename = homename;
    }

    public String getHometype() {
        return hometype;
    }

    public void setHometype(String hometype) {
        this.hometype = hometype;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
