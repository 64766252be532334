/*
 * Groups payout records under one tag string; the tag is stored as given and the list reference is
 * kept as passed.
 */
package com.orange.anhuipeople.bean.mine;

import java.util.List;

public class HandOutRecord {
   String tag;
    List<HOutRecord> records;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<HOutRecord> getRecords() {
        return records;
    }

    public void setRecords(List<HOutRecord> records) {
        this.records = records;
    }
}
