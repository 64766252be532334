/*
 * Ties one mid to a list of nids and a list of SharePerson entries, holding them without logic.
 */
package com.orange.anhuipeople.bean.mine;

import java.util.List;

public class ShareHome {
    String mid;
    List<String> nids;
    List<SharePerson> persons;

    public ShareHome() {
    }

    /**
     * The two lists are stored as passed; nothing here links their sizes or positions to each
     * other.
     */
    public ShareHome(String mid, List<String> nids, List<SharePerson> persons) {
        this.mid = mid;
        this.nids = nids;
        this.persons = persons;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public List<String> getNids() {
        return nids;
    }

    public void setNids(List<String> nids) {
        this.nids = nids;
    }

    public List<SharePerson> getPersons() {
        return persons;
    }

    public void setPersons(List<SharePerson> persons) {
        this.persons = persons;
    }
}
