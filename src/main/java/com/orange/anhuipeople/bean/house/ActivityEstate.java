/*
 * Carries one promotional activity tied to a property: its text, image and poster references, a
 * start and end time, three int counts (fristsalary, secsalary, thirdsalary), a num count, an
 * isend flag and a list of ExActivityEstate extras. It has no logic. A caller fills it through the
 * full constructor, or through the no-arg constructor plus setters, and reads it back through
 * getters that return each stored value or reference unchanged.
 */
package com.orange.anhuipeople.bean.house;

import java.util.List;

/**
 * Fields carry no access modifier, so any class in this package can read or write them directly
 * without going through the setters.
 */
public class ActivityEstate {
    String actcode;//活动code
    String homecode;//楼盘code
    int type;//活动类型
    String title;//标题
    String content;//内容
    String url;//网页地址
    String img;//图片地址
    /**
     * starttime and endtime are stored as given; nothing here compares them or fixes their unit.
     */
    long starttime;//开始时间
    long endtime;//结束时间
    /**
     * With the no-arg constructor and no setter call, these three int counts stay at 0.
     */
    int fristsalary;//一等奖名额
    int secsalary;//二等奖名额
    int thirdsalary;//三等奖名额
    String salarytitle;//奖品描述
    String flowPic;//活动海报
    int num;//发放卷数
    /**
     * isend is an int rather than a boolean, and this class gives its values no meaning, so
     * readers go by whatever the producer writes.
     */
    int isend;//是否结束
    /**
     * The constructor and setExpends keep the caller's list itself, not a copy, so later changes
     * to that list show here; the field stays null until set.
     */
    List<ExActivityEstate> expends;//额外活动

    public ActivityEstate() {
    }

    /**
     * Parameters follow field declaration order. Several neighbours share a type, such as the
     * three int counts and the runs of Strings, so swapped arguments still compile and land in the
     * wrong field.
     */
    public ActivityEstate(String actcode, String homecode, int type, String title, String content, String url, String img, long starttime, long endtime, int fristsalary, int secsalary, int thirdsalary, String salarytitle, String flowPic, int num, int isend, List<ExActivityEstate> expends) {
        this.actcode = actcode;
        this.homecode = homecode;
        this.type = type;
        this.title = title;
        this.content = content;
        this.url = url;
        this.img = img;
        this.starttime = starttime;
        this.endtime = endtime;
        this.fristsalary = fristsalary;
        this.secsalary = secsalary;
        this.thirdsalary = thirdsalary;
        this.salarytitle = salarytitle;
        this.flowPic = flowPic;
        this.num = num;
        this.isend = isend;
        this.expends = expends;
    }

    public String getActcode() {
        return actcode;
    }

    public String getContent() {
        return content;
    }

    public long getEndtime() {
        return endtime;
    }

    /**
     * Returns the live list or null; adding to it changes this object.
     */
    public List<ExActivityEstate> getExpends() {
        return expends;
    }

    public String getFlowPic() {
        return flowPic;
    }

    public int getFristsalary() {
        return fristsalary;
    }

    public String getHomecode() {
        return homecode;
    }

    public String getImg() {
        return img;
    }

    public int getIsend() {
        return isend;
    }

    public int getNum() {
        return num;
    }

    public String getSalarytitle() {
        return salarytitle;
    }

    public int getSecsalary() {
        return secsalary;
    }

    public long getStarttime() {
        return starttime;
    }

    public int getThirdsalary() {
        return thirdsalary;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setActcode(String actcode) {
        this.actcode = actcode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public void setExpends(List<ExActivityEstate> expends) {
        this.expends = expends;
    }

    public void setFlowPic(String flowPic) {
        this.flowPic = flowPic;
    }

    public void setFristsalary(int fristsalary) {
        this.fristsalary = fristsalary;
    }

    public void setHomecode(String homecode) {
        this.homecode = homecode;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsend(int isend) {
        this.isend = isend;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSalarytitle(String salarytitle) {
        this.salarytitle = salarytitle;
    }

    public void setSecsalary(int secsalary) {
        this.secsalary = secsalary;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public void setThirdsalary(int thirdsalary) {
        this.thirdsalary = thirdsalary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
