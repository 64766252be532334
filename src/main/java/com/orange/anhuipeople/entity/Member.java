/*
 * Holds one member's account and profile as strings, from login name and password to type and
 * sign; none of it can be changed after mapping. Because the class is Serializable, a Member can
 * be written out whole by Java serialization.
 */
package com.orange.anhuipeople.entity;

import java.io.Serializable;

/**
 * A member. mtype 平台/第三方 marks a consultant; code carries an SMS code in code replies.
 */
public class Member implements Serializable {
	private static final long serialVersionUID = 1L;
	private String loginname;
	/**
	 * The password is an ordinary field, so it is written out with the rest whenever the object is
	 * serialized.
	 */
	private String password;
	private String mid;
	private String name;
	private String img;
	private String sex;
	private String phone;
	private String address;
	private String registtime;
	private String remark;
	private String mtype;
	private String code;
	private String sign;

	public String getLoginname() {
		return loginname;
	}

	public String getPassword() {
		return password;
	}

	public String getMid() {
		return mid;
	}

	public String getName() {
		return name;
	}

	public String getImg() {
		return img;
	}

	public String getSex() {
		return sex;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getRegisttime() {
		return registtime;
	}

	public String getRemark() {
		return remark;
	}

	public String getMtype() {
		return mtype;
	}

	public String getCode() {
		return code;
	}

	public String getSign() {
		return sign;
	}
}
