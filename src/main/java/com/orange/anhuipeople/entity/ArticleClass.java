/*
 * Mutable settings record with a name, parent id, site id, order number and visit count among its
 * twenty-one fields, accessed only through getter and setter pairs. Most fields are Strings that
 * start null. visitnum and ordernum are primitive ints that start at 0, and isExist starts as "0".
 * Field declarations are scattered between the methods, which Java permits, so the position of a
 * declaration has no effect on behaviour.
 */
package com.orange.anhuipeople.entity;

public class ArticleClass {

    private String classtype;

    public String getVersionnum() {
        return versionnum;
    }

    public void setVersionnum(String versionnum) {
        this.versionnum = versionnum;
    }

    public String getClasstype() {
        return classtype;
    }

    public void setClasstype(String classtype) {
        this.classtype = classtype;
    }


    private String versionnum;
    private String banner;

    /**
     * Held as text, so any size arithmetic needs parsing by the caller. No unit or format is
     * enforced here.
     */
    private String bannerheight;


    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getBannerheight() {
        return bannerheight;
    }

    public void setBannerheight(String bannerheight) {
        this.bannerheight = bannerheight;
    }

    private String sitename;

    public String getSitename() {
        return sitename;
    }

    public void setSitename(String sitename) {
        this.sitename = sitename;
    }

    /**
     * 模型
     */
    private String modelid;

    public String getModelid() {
        return modelid;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    private String gispic;

    public String getGispic() {
        return gispic;
    }

    public void setGispic(String gispic) {
        this.gispic = gispic;
    }

    private String scope;

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    private String classid;

    /**
     * 主键<br>
     * 栏目id<br>
     *
     * @return
     */
    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    private String siteid;

    /**
     * 所属站点id<br>
     *
     * @return
     */
    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    private String classname;

    /**
     * 栏目名称<br>
     *
     * @return
     */
    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    private String visitpath;

    /**
     * 栏目访问路径<br>
     *
     * @return
     */
    public String getVisitpath() {
        return visitpath;
    }

    public void setVisitpath(String visitpath) {
        this.visitpath = visitpath;
    }

    private String classdesc;

    /**
     * 栏目描述<br>
     *
     * @return
     */
    public String getClassdesc() {
        return classdesc;
    }

    public void setClassdesc(String classdesc) {
        this.classdesc = classdesc;
    }

    private String optid;

    /**
     * 操作人id<br>
     *
     * @return
     */
    public String getOptid() {
        return optid;
    }

    public void setOptid(String optid) {
        this.optid = optid;
    }

    private String optdate;

    /**
     * 操作时间<br>
     *
     * @return
     */
    public String getOptdate() {
        return optdate;
    }

    public void setOptdate(String optdate) {
        this.optdate = optdate;
    }

    /**
     * Unlike Article's String visitnum, this is an int. An unset value reads 0 rather than null,
     * and moving a value between the two classes needs a conversion.
     */
    private int visitnum;

    /**
     * 点击数<br>
     *
     * @return
     */
    public int getVisitnum() {
        return visitnum;
    }

    public void setVisitnum(int visitnum) {
        this.visitnum = visitnum;
    }

    /**
     * Defaults to 0, so a record whose order was never set cannot be told apart from one
     * explicitly set to 0.
     */
    private int ordernum;

    /**
     * 排序<br>
     *
     * @return
     */
    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    /**
     * Only the id text is stored. Nothing here resolves or checks it, so a value naming a missing
     * record, or this record itself, is accepted.
     */
    private String parentid;

    /**
     * 上级栏目id<br>
     *
     * @return
     */
    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    /**
     * 第一次开机获取是否是本地数据
     */
    private String isLocal;

    public String getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(String isLocal) {
        this.isLocal = isLocal;
    }

    /**
     * 地市名称
     */
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Holds "0" by default rather than null, so a check against "0" matches before any setter
     * runs. setIsExist(null) replaces that default with null.
     */
    private String isExist = "0";//用户是否订阅该栏目

    public String getIsExist() {
        return isExist;
    }

    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }
}
