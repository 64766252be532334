/*
 * A mutable record keyed by orderid, carrying a long time, a float money amount and string fields
 * for city, area, img, joinid, phone and homename. The fields are package-private, so code in this
 * package can read and write them directly as well as through the getters and setters. The
 * no-argument constructor leaves every string null and both numbers 0.
 */
package com.orange.anhuipeople.bean.mine;

public class TypeSalary {
    String orderid;
    long time;
    /**
     * A float keeps only about seven significant digits, so large amounts or amounts with many
     * decimals are rounded when stored.
     */
    float money;
    String city, area, img, joinid, phone, homename;

    public TypeSalary() {
    }

    /**
     * The parameters come in a different order from the field declarations (joinid, phone and img
     * before city, area and money), so positional calls must follow this list.
     */
    public TypeSalary(String orderid, long time, String joinid, String phone, String img, String city, String area, float money, String homename) {
        this.orderid = orderid;
        this.time = time;
        this.joinid = joinid;
        this.phone = phone;
        this.img = img;
        this.city = city;
        this.area = area;
        this.money = money;
        this.homename = homename;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getHomename() {
        return homename;
    }

    public String getImg() {
        return img;
    }

    public String getJoinid() {
        return joinid;
    }

    public float getMoney() {
        return money;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getPhone() {
        return phone;
    }

    public long getTime() {
        return time;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setHomename(String homename) {
        this.homename = homename;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setJoinid(String joinid) {
        this.joinid = joinid;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
