/*
 * Holds a single return code string with a getter and setter.
 */
package com.orange.anhuipeople.activity.house;

public class jsondata {
	private String retCode;

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}
}
