/*
 * Describes one payout record: who and when, a type code, an amount, an audit status, bank and
 * account strings, another code string and the audit steps attached to it. Fields are
 * package-private and only stored and returned.
 */
package com.orange.anhuipeople.bean.mine;

import java.util.List;

public class HOutRecord {
    String name;
    long time;
    int type;
    /**
     * Stored as a float, so cent amounts such as 0.1 are not exact and sums over many records can
     * drift by small fractions.
     */
    float money;
    int auditstatus;
    String bank;
    String bankcode;
    String csumcode;
    /**
     * Null until setAuditrecords is called; the list passed in is kept, not copied.
     */
    List<HOutAudit> auditrecords;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public int getAuditstatus() {
        return auditstatus;
    }

    public void setAuditstatus(int auditstatus) {
        this.auditstatus = auditstatus;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankcode() {
        return bankcode;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public String getCsumcode() {
        return csumcode;
    }

    public void setCsumcode(String csumcode) {
        this.csumcode = csumcode;
    }

    public List<HOutAudit> getAuditrecords() {
        return auditrecords;
    }

    public void setAuditrecords(List<HOutAudit> auditrecords) {
        this.auditrecords = auditrecords;
    }
}
