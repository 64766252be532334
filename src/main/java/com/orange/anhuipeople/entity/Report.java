/*
 * Carries a report as string fields plus an optional list of image strings. Each field has a plain
 * getter and setter with no validation, so any field not set reads back as null.
 */
package com.orange.anhuipeople.entity;

import java.util.List;

public class Report {
	private String id;
	private String rid;
	private String title;
	/**
	 * nums is a String, so any count it holds is neither checked nor converted here.
	 */
	private String nums;
	private String content;
	private String mid;
	private String ctime;
	private String bname;
    /**
     * concent and content are separate fields; setting one never changes the other, so callers
     * must fill the one they later read.
     */
    private String concent;
    private String filename;
 
    /**
     * listimg is null until setListimg runs, and the setter keeps the caller's list reference, so
     * later changes to that list show through getListimg.
     */
    private List<String> listimg;
    
    
    
	public List<String> getListimg() {
		return listimg;
	}
	public void setListimg(List<String> listimg) {
		this.listimg = listimg;
	}
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getNums() {
		return nums;
	}
	public void setNums(String nums) {
		this.nums = nums;
	}
	public String getBname() {
		return bname;
	}
	public void setBname(String bname) {
		this.bname = bname;
	}
	public String getConcent() {
		return concent;
	}
	public void setConcent(String concent) {
		this.concent = concent;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public String getRid() {
		return rid;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getContent() {
		return content;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public String getMid() {
		return mid;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	public String getCtime() {
		return ctime;
	}
	
	
}
