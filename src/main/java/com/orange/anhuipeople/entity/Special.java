/*
 * Groups the string fields of one special item with a list of Article objects, all reached through
 * plain getters and setters that store values as given.
 */
package com.orange.anhuipeople.entity;

import java.util.List;

public class Special {
	
	private String sarticleid;
	
	/**
	 * screatetime is held as a String, so no date format is checked here.
	 */
	private String screatetime;
	
	private String stitle;
	
	private String sinfosource;
	
	private String scontent;
	
	private String ssltimg;
	
	/**
	 * arList is null until setArList runs; the setter keeps the caller's list reference, so edits
	 * to that list afterwards are visible through getArList.
	 */
	private List<Article> arList;

	
	public String getSarticleid() {
		return sarticleid;
	}

	public void setSarticleid(String sarticleid) {
		this.sarticleid = sarticleid;
	}

	public String getScreatetime() {
		return screatetime;
	}

	public void setScreatetime(String screatetime) {
		this.screatetime = screatetime;
	}

	public String getStitle() {
		return stitle;
	}

	public void setStitle(String stitle) {
		this.stitle = stitle;
	}

	public String getSinfosource() {
		return sinfosource;
	}

	public void setSinfosource(String sinfosource) {
		this.sinfosource = sinfosource;
	}

	public String getScontent() {
		return scontent;
	}

	public void setScontent(String scontent) {
		this.scontent = scontent;
	}

	public String getSsltimg() {
		return ssltimg;
	}

	public void setSsltimg(String ssltimg) {
		this.ssltimg = ssltimg;
	}

	public List<Article> getArList() {
		return arList;
	}

	public void setArList(List<Article> arList) {
		this.arList = arList;
	}
	
}
