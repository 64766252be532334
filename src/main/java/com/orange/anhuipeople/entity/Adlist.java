/*
 * Holds two separate lists of Ad, uplist and downlist, both null until set. Each setter keeps the
 * caller's list reference, not a copy.
 */
package com.orange.anhuipeople.entity;

import java.util.List;

public class Adlist {

    private List<Ad> uplist;
    private List<Ad> downlist;

    public List<Ad> getUplist() {
        return uplist;
    }

    public void setUplist(List<Ad> uplist) {
        this.uplist = uplist;
    }

    public List<Ad> getDownlist() {
        return downlist;
    }

    public void setDownlist(List<Ad> downlist) {
        this.downlist = downlist;
    }
}
