/*
 * Mutable record of fifteen String fields, all starting null and each exposed through a setter
 * followed by a getter. Its btype through parking fields use the same nine names, in the same
 * order, as the trailing fields of AddCommunityBean. It adds eid, cid, nid, optuser, opttime and
 * remark. No field is parsed, defaulted or validated.
 */
package com.orange.anhuipeople.entity;

public class Cpexpand {
    private String eid;
    private String btype;
    private String ptype;
    private String pdesc;
    private String companies;
    private String costs;
    private String developers;
    /**
     * greenrate, volumerate and costs are text, so any value, including a non-number, is stored
     * unchanged.
     */
    private String greenrate;
    private String volumerate;
    private String parking;
    /**
     * cid and nid are plain strings. Nothing here checks that they refer to an existing record.
     */
    private String cid;
    private String nid;
    private String optuser;
    /**
     * Kept as text rather than a date type, so its format is whatever the caller sets, and no
     * ordering or parsing happens here.
     */
    private String opttime;
    private String remark;


    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getEid() {
        return eid;
    }

    public void setBtype(String btype) {
        this.btype = btype;
    }

    public String getBtype() {
        return btype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPdesc(String pdesc) {
        this.pdesc = pdesc;
    }

    public String getPdesc() {
        return pdesc;
    }

    public void setCompanies(String companies) {
        this.companies = companies;
    }

    public String getCompanies() {
        return companies;
    }

    public void setCosts(String costs) {
        this.costs = costs;
    }

    public String getCosts() {
        return costs;
    }

    public void setDevelopers(String developers) {
        this.developers = developers;
    }

    public String getDevelopers() {
        return developers;
    }

    public void setGreenrate(String greenrate) {
        this.greenrate = greenrate;
    }

    public String getGreenrate() {
        return greenrate;
    }

    public void setVolumerate(String volumerate) {
        this.volumerate = volumerate;
    }

    public String getVolumerate() {
        return volumerate;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    public String getParking() {
        return parking;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getNid() {
        return nid;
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
