/*
 * Holds the details of one club booking as plain mutable fields. They are filled through the full
 * constructor, through the clubid-only constructor plus setters, or through the no-argument
 * constructor and setters. Nothing is validated or converted: the phone, arrival time and card
 * number stay exactly as the Strings given.
 */
package com.dormetec.bean.club;

public class ClubIndentBean {

	// "clubid":"俱乐部ID","boxid":"包间ID","type":"类型(0包间 1会员卡)","userid":用户ID,"userphone":"用户手机号","gotime":"到店时间","cardnum":"会员卡号","remark":"备注"


	private String clubid;
	private String boxid;
	/**
	 * Primitive int, so it reads 0 whenever no constructor or setter has set it, and it can never
	 * be null.
	 */
	private int type;
	private String userid;
	private String userphone;
	private String gotime;
	private String cardnum;
	private String remark;
	
	
	
	
	public ClubIndentBean() {
		super();
	}

	/**
	 * Parameters are positional and mostly Strings, so swapping two arguments still compiles;
	 * every field, userid included, is assigned here.
	 */
	public ClubIndentBean(String clubid, String boxid, int type,
			String userid, String userphone,String gotime,String cardnum,String remark) {
		super();
		this.clubid = clubid;
		this.boxid = boxid;
		this.type = type;
		this.userphone = userphone;
		this.gotime = gotime;
		this.cardnum = cardnum;
		this.remark = remark;
		this.userid = userid;
		
	}
	
	public ClubIndentBean(String clubid) {
		super();
		this.clubid = clubid;
	}

	public String getClubid() {
		return clubid;
	}
	public void setClubid(String clubid) {
		this.clubid = clubid;
	}
	public String getBoxid() {
		return boxid;
	}
	public void setBoxid(String boxid) {
		this.boxid = boxid;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUserphone() {
		return userphone;
	}
	public void setUserphone(String userphone) {
		this.userphone = userphone;
	}
	public String getGotime() {
		return gotime;
	}
	public void setGotime(String gotime) {
		this.gotime = gotime;
	}
	public String getCardnum() {
		return cardnum;
	}
	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}


	

	
	
}
