/*
 * Mutable carrier for thirteen text fields plus one list of FileBean objects, read and written
 * only through getter and setter pairs. Nothing is derived, checked or defaulted: all fields start
 * null, and the list setter keeps the caller's reference, so later changes to that list show
 * through getFileBean.
 */
package com.orange.anhuipeople.entity;

import java.util.List;

/**
 * 系统版本更新
 */
public class Appversion {
    private String bindingid;
    private String packagename;
    private String download;
    private String screenshot;
    private String updatedesc;
    private String descs;
    private String orders;
    /**
     * Stored as text, so any ordering between two versions has to be worked out by the caller.
     * This class does no comparison.
     */
    private String version;
    private String appid;
    private String versionid;
    private String appaname;
    private String remark;
    private String type;
    /**
     * Null until setFileBean is called, so code that iterates over it must handle null as well as
     * an empty list.
     */
    private List<FileBean> fileBean;


    public List<FileBean> getFileBean() {
        return fileBean;
    }

    /**
     * Assigns the reference only, with no copy taken. Passing null clears the list.
     */
    public void setFileBean(List<FileBean> fileBean) {
        this.fileBean = fileBean;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAppaname() {
        return appaname;
    }

    public void setAppaname(String appaname) {
        this.appaname = appaname;
    }

    public void setVersionid(String versionid) {
        this.versionid = versionid;
    }

    public String getVersionid() {
        return versionid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppid() {
        return appid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getOrders() {
        return orders;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public String getDescs() {
        return descs;
    }

    public void setUpdatedesc(String updatedesc) {
        this.updatedesc = updatedesc;
    }

    public String getUpdatedesc() {
        return updatedesc;
    }

    public void setScreenshot(String screenshot) {
        this.screenshot = screenshot;
    }

    public String getScreenshot() {
        return screenshot;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getDownload() {
        return download;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setBindingid(String bindingid) {
        this.bindingid = bindingid;
    }

    public String getBindingid() {
        return bindingid;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }


}
