package com.orange.anhuipeople.entity;

/**
 * One choice of a static list: name, value and selected flag.
 */
public class SelectBean {
	private String sname;
	private String svalue;
	private String flag;

	public String getSname() {
		return sname;
	}

	public String getSvalue() {
		return svalue;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
