/*
 * Mutable record for one article's text fields, flags, counts and attached file entries, built
 * through one of three constructors and then read or changed through getters and setters. The
 * no-argument and id-only constructors keep the declared defaults (filename "", isRead "0",
 * zbstate "", opttime_new 0). The all-argument constructor overwrites every field it lists,
 * defaults included. Three fields, articlefiles, listimg and pagesize, are not constructor
 * parameters and change only through their setters or direct access. Apart from the constructor's
 * null-to-0 step for opttime_new, nothing is computed or validated.
 */
package com.orange.anhuipeople.entity;

import java.util.List;

/**
 * 文章列表
 */
public class Article {

    /**
     * The only boxed numeric id here. It stays null unless set through a constructor or setId, and
     * it is separate from the text field articleid.
     */
    private Long id;
    private String articleid;
    private String classname;
    private String classid;
    private String title;
    private String subtitle;
    private String content;
    private String articletype;
    private String state;
    /**
     * visitnum, trueviews, falseviews and num are String fields. This class never parses or adds
     * to them, so any change in value has to be made by the caller and written back as text.
     */
    private String visitnum;
    private String author;
    private String createtime;
    private String publishtime;
    private String keyword;
    private String digest;
    private String recommend;
    private String sltimg;
    private String stick;
    private String modelid;
    private String order;
    private String type;
    private String city;
    private String infosource;
    private String num;
    private String zaction;
    private String caction;
    /**
     * Starts as "" for the no-argument and id-only constructors. The all-argument constructor
     * assigns its argument directly, so passing null there leaves filename null.
     */
    private String filename = "";
    private String trueviews;
    private String falseviews;
    private String rand;
    private String newslb;
    /**
     * Outside setIsRead, only the all-argument constructor replaces the "0" default, and it does
     * so even when given null.
     */
    private String isRead = "0";//稿件是否被某用户查看过
    private String zbstate = "";//新闻状态 点赞和反对 0_0
    private String opttime;
    /**
     * Primitive long, so it can never be null. An unset value reads back as 0 from getOpttime_new.
     */
    private long opttime_new;//添加的时间 long格式
    /**
     * Declared without an access modifier, so other classes in this package can read or replace it
     * directly, bypassing the setter. No constructor assigns it, so it stays null until set.
     */
    List<ArticleFile> articlefiles = null;
    private String mid;
    private String isaction;
    private String cid;
    private String ltime;
    private String collecttype;
    /**
     * Not a constructor parameter, so it is null until setListimg is called.
     */
    private List<String> listimg;
    private String remark;

    public Article() {
    }

    /**
     * Sets only id. Every other field keeps its declared default.
     */
    public Article(Long id) {
        this.id = id;
    }

    /**
     * Argument order must match the assignments below exactly. All parameters other than id and
     * opttime_new are Strings, so swapping two neighbours such as title and subtitle still
     * compiles and stores each value in the wrong field.
     */
    public Article(Long id, String articleid, String classname, String classid, String title,
                   String subtitle, String content, String articletype, String state,
                   String visitnum, String author, String createtime, String publishtime,
                   String keyword, String digest, String recommend, String sltimg,
                   String stick, String modelid, String order, String type, String city,
                   String infosource, String num, String zaction, String caction,
                   String filename, String trueviews, String falseviews, String rand,
                   String newslb, String isRead, String zbstate, String opttime,
                   Long opttime_new, String mid, String isaction, String cid,
                   String ltime, String collecttype, String remark) {
        this.id = id;
        this.articleid = articleid;
        this.classname = classname;
        this.classid = classid;
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        this.articletype = articletype;
        this.state = state;
        this.visitnum = visitnum;
        this.author = author;
        this.createtime = createtime;
        this.publishtime = publishtime;
        this.keyword = keyword;
        this.digest = digest;
        this.recommend = recommend;
        this.sltimg = sltimg;
        this.stick = stick;
        this.modelid = modelid;
        this.order = order;
        this.type = type;
        this.city = city;
        this.infosource = infosource;
        this.num = num;
        this.zaction = zaction;
        this.caction = caction;
        this.filename = filename;
        this.trueviews = trueviews;
        this.falseviews = falseviews;
        this.rand = rand;
        this.newslb = newslb;
        this.isRead = isRead;
        this.zbstate = zbstate;
        this.opttime = opttime;
        // A null Long argument is stored as 0. The getter and setter use the primitive long.
        this.opttime_new = opttime_new == null ? 0L : opttime_new;
        this.mid = mid;
        this.isaction = isaction;
        this.cid = cid;
        this.ltime = ltime;
        this.collecttype = collecttype;
        this.remark = remark;
    }

    public String getRand() {
        return rand;
    }

    public void setRand(String rand) {
        this.rand = rand;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFalseviews() {
        return falseviews;
    }

    public void setFalseviews(String falseviews) {
        this.falseviews = falseviews;
    }

    public String getTrueviews() {
        return trueviews;
    }

    public void setTrueviews(String trueviews) {
        this.trueviews = trueviews;
    }

    public List<String> getListimg() {
        return listimg;
    }

    public void setListimg(List<String> listimg) {
        this.listimg = listimg;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCollecttype() {
        return collecttype;
    }

    public void setCollecttype(String collecttype) {
        this.collecttype = collecttype;
    }

    public String getLtime() {
        return ltime;
    }

    public void setLtime(String ltime) {
        this.ltime = ltime;
    }


    /**
     * Declared between the methods and left out of the all-argument constructor, so it is filled
     * only through setPagesize.
     */
    private String pagesize;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getIsaction() {
        return isaction;
    }

    public void setIsaction(String isaction) {
        this.isaction = isaction;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getZaction() {
        return zaction;
    }

    public void setZaction(String zaction) {
        this.zaction = zaction;
    }

    public String getCaction() {
        return caction;
    }

    public void setCaction(String caction) {
        this.caction = caction;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getInfosource() {
        return infosource;
    }

    public void setInfosource(String infosource) {
        this.infosource = infosource;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getModelid() {
        return modelid;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getStick() {
        return stick;
    }

    public void setStick(String stick) {
        this.stick = stick;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list alter this
     * article's list.
     */
    public List<ArticleFile> getArticlefiles() {
        return articlefiles;
    }

    public void setArticlefiles(List<ArticleFile> articlefiles) {
        this.articlefiles = articlefiles;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getArticletype() {
        return articletype;
    }

    public void setArticletype(String articletype) {
        this.articletype = articletype;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getVisitnum() {
        return visitnum;
    }

    public void setVisitnum(String visitnum) {
        this.visitnum = visitnum;
    }

    public String getSltimg() {
        return sltimg;
    }

    public void setSltimg(String sltimg) {
        this.sltimg = sltimg;
    }

    public String getNewslb() {
        return newslb;
    }

    public void setNewslb(String newslb) {
        this.newslb = newslb;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getZbstate() {
        return zbstate;
    }

    public void setZbstate(String zbstate) {
        this.zbstate = zbstate;
    }


    public String getOpttime() {
        return opttime;
    }

    public void setOpttime(String opttime) {
        this.opttime = opttime;
    }

    /**
     * Reads 0 when nothing was set, including when the all-argument constructor received a null
     * Long.
     */
    public long getOpttime_new() {
        return opttime_new;
    }

    /**
     * Takes a primitive long, so passing a null Long here throws NullPointerException on unboxing
     * before the call runs. The constructor, by contrast, maps null to 0.
     */
    public void setOpttime_new(long opttime_new) {
        this.opttime_new = opttime_new;
    }

}
