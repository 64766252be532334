/*
 * A read-only holder for one sign-up: eight string fields with getters only and no setters or
 * constructor, so each field stays null unless something outside the class sets it.
 */
package com.orange.anhuipeople.activity.house;

/**
 * A sign-up for a house activity.
 */
public class SecondPartic {
	private String eid;
	private String nid;
	private String hdtitle;
	private String homename;
	private String img;
	private String opttime;
	private String ptype;
	private String title;

	public String getEid() {
		return eid;
	}

	public String getNid() {
		return nid;
	}

	public String getHdtitle() {
		return hdtitle;
	}

	public String getHomename() {
		return homename;
	}

	public String getImg() {
		return img;
	}

	public String getOpttime() {
		return opttime;
	}

	public String getPtype() {
		return ptype;
	}

	public String getTitle() {
		return title;
	}
}
