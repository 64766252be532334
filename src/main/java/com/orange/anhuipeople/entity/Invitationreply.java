/*
 * Holds one reply in a topic: the replying member's mid and name1, the text, pictures, action and
 * time. The fields are filled by reflection and only read. The class is Serializable, so a reply
 * can travel inside an Invitation.
 */
package com.orange.anhuipeople.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A reply to a forum topic; name2 is the name of the member replied to.
 */
public class Invitationreply implements Serializable {
	private static final long serialVersionUID = 1L;
	private String rid;
	private String tid;
	private String mid;
	private String name1;
	private String name2;
	private String img;
	/**
	 * imgreply is a List, while Invitation keeps its pictures in an array.
	 */
	private List<String> imgreply;
	private String content;
	private String action;
	private String publishtime;

	public String getRid() {
		return rid;
	}

	public String getTid() {
		return tid;
	}

	public String getMid() {
		return mid;
	}

	public String getName1() {
		return name1;
	}

	public String getName2() {
		return name2;
	}

	public String getImg() {
		return img;
	}

	public List<String> getImgreply() {
		return imgreply;
	}

	public String getContent() {
		return content;
	}

	public String getAction() {
		return action;
	}

	public String getPublishtime() {
		return publishtime;
	}
}
