/*
 * Holds one consultant record made only of String fields, with plain getters and setters that
 * assign and return without checks or conversion. Only mid, name, img and phone carry Gson's
 * @Expose. A Gson instance set to exclude fields without that annotation therefore reads and
 * writes just those four and skips the rest, password included. A default Gson instance ignores
 * @Expose and handles every field.
 */
package com.orange.anhuipeople.bean.house;

import com.google.gson.annotations.Expose;

public class Consultant {
    /**
     * Under annotation-only exclusion this annotation is what keeps a field in the JSON. Removing
     * it from any of these four drops that field, and adding it to another field publishes that
     * field.
     */
    @Expose
    private String mid;
    @Expose
    private String name;
    @Expose
    private String img;
    @Expose
    private String phone;

    private String address;
    private String area;
    private String belong;
    private String city;
    private String homename;
    private String loginname;
    private String mtype;

    private String nid;
    private String oid;
    private String otitle;
    /**
     * password is a plain String with no special handling here; its getter returns it as stored.
     */
    private String password;

    private String registeredsource;
    /**
     * registtime is kept as a String, so any date parsing or comparison happens outside this
     * class.
     */
    private String registtime;
    private String remark;
    private String rid;
    private String rtitle;
    private String sex;

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getBelong() {
        return belong;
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

    public String getLoginname() {
        return loginname;
    }

    public String getMid() {
        return mid;
    }

    public String getMtype() {
        return mtype;
    }

    public String getName() {
        return name;
    }

    public String getNid() {
        return nid;
    }

    public String getOid() {
        return oid;
    }

    public String getOtitle() {
        return otitle;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getRegisteredsource() {
        return registeredsource;
    }

    public String getRegisttime() {
        return registtime;
    }

    public String getRemark() {
        return remark;
    }

    public String getRid() {
        return rid;
    }

    public String getRtitle() {
        return rtitle;
    }

    public String getSex() {
        return sex;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBelong(String belong) {
        this.belong = belong;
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

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setOtitle(String otitle) {
        this.otitle = otitle;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegisteredsource(String registeredsource) {
        this.registeredsource = registeredsource;
    }

    public void setRegisttime(String registtime) {
        this.registtime = registtime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setRtitle(String rtitle) {
        this.rtitle = rtitle;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
