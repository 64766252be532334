/*
 * Read-only data for one house special: id, title, image, body, city, type and time, all kept as
 * text with getters only.
 */
package com.orange.anhuipeople.entity;

/**
 * A house special (topic).
 */
public class SpecialHouse {
	private String sid;
	private String title;
	private String img;
	private String content;
	private String city;
	private String stype;
	/**
	 * The time comes as text; nothing here parses or formats it.
	 */
	private String opttime;

	public String getSid() {
		return sid;
	}

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}

	public String getContent() {
		return content;
	}

	public String getCity() {
		return city;
	}

	public String getStype() {
		return stype;
	}

	public String getOpttime() {
		return opttime;
	}
}
