/*
 * Mutable record of six String fields, all null until set, tying a feature text to another object
 * through objid and mtype by getter and setter pairs. Nothing checks that mtype matches the kind
 * of record objid points at, so any pairing a caller sets is kept.
 */
package com.orange.anhuipeople.entity;

public class Feature {
    private String id;

    private String objid;//关联ID:出租(分租需用public_renting)、二手房(需用public_houses)、新房(需用public_newhouses)、商家(需用public_merchant)'

    /**
     * This field shares its name with the class. getFeature returns only this text, not a Feature
     * object.
     */
    private String feature;//特色

    private String optuser;

    private String opttime;

    private String mtype;// 关联模块类型(public_renting租房,public_houses二手房,public_newhouses新房,public_merchant商家)

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setObjid(String objid) {
        this.objid = objid;
    }

    public String getObjid() {
        return objid;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getFeature() {
        return feature;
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

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }


}
