package com.orange.anhuipeople.entity;

/**
 * A locally stored favourite or footprint: the object id, the new-house eid and the time saved.
 */
public class Favorite {
	private String articleId;
	private String eid;
	private String time;

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public String getEid() {
		return eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
