package com.dormetec.bean.house;

/**
 * One activity of a house (privilege, notice, ...).
 */
public class SecondActivities {
    private String nid;
    private String title;
    private String content;

    public String getNid() {
        return nid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
