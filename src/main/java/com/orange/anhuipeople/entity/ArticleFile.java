/*
 * Mutable record of one file entry with ids, name, path, type, description, two titles and an
 * order number, exposed through getter and setter pairs. All fields are Strings starting null
 * except ordernum, an int starting at 0, and nothing is validated or derived.
 */
package com.orange.anhuipeople.entity;

public class ArticleFile {

    /**
     * Plain text with the same name as Article's pagesize field. Nothing in this class reads it.
     */
    private String pagesize;


    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public String getFiletitle() {
        return filetitle;
    }

    public void setFiletitle(String filetitle) {
        this.filetitle = filetitle;
    }

    /**
     *  组图 标题
     */
    private String filetitle;
    /**
     * title is a separate field from filetitle, so setting one leaves the other unchanged.
     */
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String fileid;


    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }


    private String articleid;

    /**
     * 文章id<br>
     *
     * @return
     */
    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    private String filename;

    /**
     * 文件名<br>
     *
     * @return
     */
    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * Stored verbatim. There is no path normalisation or existence check, so relative, absolute or
     * empty values all pass through.
     */
    private String filepath;

    /**
     * 文件路径<br>
     *
     * @return
     */
    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    private String filetype;

    /**
     * 文件类型<br>
     *
     * @return
     */
    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    private String filedesc;

    /**
     * 文件描述<br>
     *
     * @return
     */
    public String getFiledesc() {
        return filedesc;
    }

    public void setFiledesc(String filedesc) {
        this.filedesc = filedesc;
    }

    /**
     * Primitive int, so an unset order reads 0 and cannot be told apart from an explicit 0. This
     * class does no sorting.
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
     * 稿件的栏目id
     */
    private String classid;

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }


}
