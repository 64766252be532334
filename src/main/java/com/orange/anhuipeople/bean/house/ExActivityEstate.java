/*
 * Holds one extra activity entry of three Strings: acode, title and content. ActivityEstate keeps
 * a list of these in its expends field. The no-arg constructor leaves all three null, and the
 * three-argument constructor sets them in declaration order.
 */
package com.orange.anhuipeople.bean.house;

public class ExActivityEstate {
    String acode;//活动code
    String title;//标题
    String content;//内容

    public ExActivityEstate() {
    }

    public ExActivityEstate(String acode, String title, String content) {
        this.acode = acode;
        this.title = title;
        this.content = content;
    }

    public String getAcode() {
        return acode;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setAcode(String acode) {
        this.acode = acode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
