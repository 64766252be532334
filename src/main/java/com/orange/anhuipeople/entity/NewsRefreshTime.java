/*
 * Pairs a classid with a refreshTime, both plain strings stored as given and null until their
 * setters run.
 */
package com.orange.anhuipeople.entity;

public class NewsRefreshTime {
	private String classid;
	private String refreshTime;
	public String getClassid() {
		return classid;
	}
	public void setClassid(String classid) {
		this.classid = classid;
	}
	public String getRefreshTime() {
		return refreshTime;
	}
	public void setRefreshTime(String refreshTime) {
		this.refreshTime = refreshTime;
	}

}
