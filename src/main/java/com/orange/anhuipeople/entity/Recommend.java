package com.orange.anhuipeople.entity;

/**
 * A customer recommended by a consultant; type is the stage (报备, 到访, 下定, 提现).
 */
public class Recommend {
	private String id;
	private String nid;
	private String tname;
	private String tphone;
	private String type;
	private String updatetime;

	public String getId() {
		return id;
	}

	public String getNid() {
		return nid;
	}

	public String getTname() {
		return tname;
	}

	public String getTphone() {
		return tphone;
	}

	public String getType() {
		return type;
	}

	public String getUpdatetime() {
		return updatetime;
	}
}
