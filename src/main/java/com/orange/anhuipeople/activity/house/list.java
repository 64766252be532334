package com.orange.anhuipeople.activity.house;

/**
 * One news tab name.
 */
public class list {
	private String sname;

	public String getSname() {
		return sname;
	}
}
