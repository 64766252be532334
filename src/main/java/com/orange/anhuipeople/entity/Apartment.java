/*
 * Text-only record of thirteen fields, each starting null and exposed by a plain setter and
 * getter, plus a toString that prints every field in declaration order. No field is validated or
 * converted, so any string, including null or empty, round-trips unchanged.
 */
package com.orange.anhuipeople.entity;

public class Apartment {
    /**
     * Builds the text by concatenation and wraps every value in single quotes. A null field prints
     * as the word null inside quotes, so an Apartment with only aid set to "7" starts
     * Apartment{aid='7', nid='null'. Quote characters inside a value are not escaped.
     */
    @Override
    public String toString() {
        return "Apartment{" +
                "aid='" + aid + '\'' +
                ", nid='" + nid + '\'' +
                ", room='" + room + '\'' +
                ", hall='" + hall + '\'' +
                ", guard='" + guard + '\'' +
                ", size='" + size + '\'' +
                ", price='" + price + '\'' +
                ", issale='" + issale + '\'' +
                ", img='" + img + '\'' +
                ", apartment='" + apartment + '\'' +
                ", optuser='" + optuser + '\'' +
                ", opttime='" + opttime + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }

    /**
     * These fields are declared after toString. Java allows this because instance fields are
     * visible throughout the class body.
     */
    private String aid;
    private String nid;
    private String room;
    private String hall;
    private String guard;
    /**
     * size and price are Strings, so any arithmetic on them needs parsing by the caller. This
     * class never interprets them.
     */
    private String size;
    private String price;
    private String issale;
    private String img;
    private String apartment;
    private String optuser;
    private String opttime;
    private String remark;


    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAid() {
        return aid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getNid() {
        return nid;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getRoom() {
        return room;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getHall() {
        return hall;
    }

    public void setGuard(String guard) {
        this.guard = guard;
    }

    public String getGuard() {
        return guard;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSize() {
        return size;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setIssale(String issale) {
        this.issale = issale;
    }

    public String getIssale() {
        return issale;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public void setApartment(String apartment) {
        this.apartment = apartment;
    }

    public String getApartment() {
        return apartment;
    }

    public void setOptuser(String optuser) {
        this.optuser = optuser;
    }

    public String getOptuser() {
        return optuser;
    }

    public void setOpttime(String opttime) {
        this.opttime = opttime;
    }

    public String getOpttime() {
        return opttime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

}
