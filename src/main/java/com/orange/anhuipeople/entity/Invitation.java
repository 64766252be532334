/*
 * Holds one forum topic together with its replies; only num can be changed after loading. Because
 * the class is Serializable, a topic travels with its picture array and its listi replies, which
 * are Serializable too.
 */
package com.orange.anhuipeople.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A forum topic; num is the reply count as a number string, listi its replies.
 */
public class Invitation implements Serializable {
	private static final long serialVersionUID = 1L;
	private String tid;
	private String nid;
	private String mid;
	private String title;
	private String content;
	private String img;
	private String filename;
	/**
	 * Pictures come here as a plain array, unlike the List that replies use for their pictures.
	 */
	private String[] listimg;
	private String homename;
	private String homebaseid;
	private String publishtime;
	private String num;
	private List<Invitationreply> listi;

	public String getTid() {
		return tid;
	}

	public String getNid() {
		return nid;
	}

	public String getMid() {
		return mid;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImg() {
		return img;
	}

	public String getFilename() {
		return filename;
	}

	public String[] getListimg() {
		return listimg;
	}

	public String getHomename() {
		return homename;
	}

	public String getHomebaseid() {
		return homebaseid;
	}

	public String getPublishtime() {
		return publishtime;
	}

	public String getNum() {
		return num;
	}

	/**
	 * Keep num a number string; for example, one more reply turns "4" into "5".
	 */
	public void setNum(String num) {
		this.num = num;
	}

	public List<Invitationreply> getListi() {
		return listi;
	}
}
