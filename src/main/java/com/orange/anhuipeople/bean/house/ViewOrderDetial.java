/*
 * Carries one house order's detail for display: ids, price and deposit, customer and property
 * facts, a progress code, a list of audit records and timestamps, all in package-private fields
 * read and written through plain accessors. The class has only the implicit no-argument
 * constructor and no logic, so an instance starts with nulls, zeros and 0.0f and is filled field
 * by field through its setters.
 */
package com.orange.anhuipeople.bean.house;

import java.util.List;

public class ViewOrderDetial {
    String nid;
    String eid;
    /**
     * Boxed Long, unlike the primitive time field, so it stays null until set; code that assigns
     * getBuytime() to a long unboxes it and throws NullPointerException when no value was given.
     */
    Long buytime;
    int buyprice;//佣金
    int deposit;//定金
    String name;//客户姓名
    float size;//面积
    String homename;//房子名称
    String homenum;//房号
    String location;//位置
    String content;
    String icon;//图片
    String address;//物业地址
    int currstatus;//进度
    /**
     * setRecords keeps the caller's list object itself, so later changes through either reference
     * show in both; it is null until set.
     */
    List<ViewAuditeRecord> records;//审核纪录
    long time;//更新时间
    String activityid;//活动编号
    /**
     * Held as text while buyprice and deposit are ints, so any sum or comparison must parse it
     * first, and nothing here checks that it is numeric.
     */
    String avgprice;//均价
    String area;//区域
    /**
     * orderid sits apart from nid and eid; no code here links or checks the three ids against each
     * other.
     */
    String orderid;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }


    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getAvgprice() {
        return avgprice;
    }

    public void setAvgprice(String avgprice) {
        this.avgprice = avgprice;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public Long getBuytime() {
        return buytime;
    }

    public void setBuytime(Long buytime) {
        this.buytime = buytime;
    }

    public int getBuyprice() {
        return buyprice;
    }

    public void setBuyprice(int buyprice) {
        this.buyprice = buyprice;
    }

    public int getDeposit() {
        return deposit;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public String getHomename() {
        return homename;
    }

    public void setHomename(String homename) {
        this.homename = homename;
    }

    public String getHomenum() {
        return homenum;
    }

    public void setHomenum(String homenum) {
        this.homenum = homenum;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCurrstatus() {
        return currstatus;
    }

    public void setCurrstatus(int currstatus) {
        this.currstatus = currstatus;
    }

    public List<ViewAuditeRecord> getRecords() {
        return records;
    }

    public void setRecords(List<ViewAuditeRecord> records) {
        this.records = records;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
