/*
 * Holds eleven string properties, each with its own plain getter and setter that stores or returns
 * the value unchanged, with no checks and no link between fields.
 */
package com.orange.anhuipeople.entity;

public class Homepl {
	private String lid;
	private String mid;
	private String zid;
	private String nid;
	/**
	 * ltime is kept as a String, so no date or time format is checked or enforced here.
	 */
	private String ltime;
	private String content;
	/**
	 * Each image field has a name field beside it with the same first letter (mimg with mname,
	 * zimg with zname); they are set independently, so keeping a pair in step is up to the caller.
	 */
	private String mimg;//主
	private String zimg;//被主
	private String mname;
	private String zname;
	/**
	 * type is free text, so no set of allowed values is enforced here.
	 */
	private String type;
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setLid(String lid) {
		this.lid = lid;
	}
	public String getLid() {
		return lid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public String getMid() {
		return mid;
	}
	public void setZid(String zid) {
		this.zid = zid;
	}
	public String getZid() {
		return zid;
	}
	public void setNid(String nid) {
		this.nid = nid;
	}
	public String getNid() {
		return nid;
	}
	public void setLtime(String ltime) {
		this.ltime = ltime;
	}
	public String getLtime() {
		return ltime;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getContent() {
		return content;
	}
	public String getMimg() {
		return mimg;
	}
	public void setMimg(String mimg) {
		this.mimg = mimg;
	}
	public String getZimg() {
		return zimg;
	}
	public void setZimg(String zimg) {
		this.zimg = zimg;
	}

	public String getZname() {
		return zname;
	}
	public void setZname(String zname) {
		this.zname = zname;
	}
	public String getMname() {
		return mname;
	}
	public void setMname(String mname) {
		this.mname = mname;
	}
	
	
}
