/*
 * Carries one activity record as fourteen String properties, each with a plain getter and setter
 * and no logic between them. Nothing is validated, trimmed or converted, so every field reads back
 * exactly as last set, and every field starts as null on a new instance because the class declares
 * no constructor.
 */
package com.orange.anhuipeople.bean;

public class ActivityManage {

	private String acontent;
	private String aid;
	private String articleid;
	private String atitle;
	/**
	 * Times such as endtime, opttime and starttime are held as raw text; no date parsing and no
	 * check that starttime comes before endtime happens here, so callers must compare or format
	 * them themselves.
	 */
	private String endtime;
	private String filename;
	private String img;
	private String newslb;
	private String opttime;
	private String postion;
	private String sltimg;
	private String starttime;
	private String subtitle;
	private String title;
	public String getAcontent() {
		return acontent;
	}
	public String getAid() {
		return aid;
	}
	public String getArticleid() {
		return articleid;
	}
	public String getAtitle() {
		return atitle;
	}
	public String getEndtime() {
		return endtime;
	}
	public String getFilename() {
		return filename;
	}
	public String getImg() {
		return img;
	}
	public String getNewslb() {
		return newslb;
	}
	public String getOpttime() {
		return opttime;
	}
	public String getPostion() {
		return postion;
	}
	public String getSltimg() {
		return sltimg;
	}
	public String getStarttime() {
		return starttime;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public String getTitle() {
		return title;
	}
	/**
	 * Setters overwrite the field directly, so passing null clears it.
	 */
	public void setAcontent(String acontent) {
		this.acontent = acontent;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public void setArticleid(String articleid) {
		this.articleid = articleid;
	}
	public void setAtitle(String atitle) {
		this.atitle = atitle;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setNewslb(String newslb) {
		this.newslb = newslb;
	}
	public void setOpttime(String opttime) {
		this.opttime = opttime;
	}
	public void setPostion(String postion) {
		this.postion = postion;
	}
	public void setSltimg(String sltimg) {
		this.sltimg = sltimg;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
