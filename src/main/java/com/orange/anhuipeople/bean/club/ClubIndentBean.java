/*
 * Collects the fields of one order placed against the club named by clubid: a box id, an int type,
 * user id and phone, gotime, cardnum and remark, each readable and settable on its own with no
 * checks.
 */
package com.orange.anhuipeople.bean.club;

public class ClubIndentBean  {
	// 订单
	/* clubid : 所购买的会所 */
	private String clubid;
	/* type : 消费类型 */
	private int type;
	/* userid : 用户id */
	private String userid;
	/* userphone : 电话 */
	private String userphone;
	/* boxid : 包房id */
	private String boxid;
	/* gotime : 到店时间 */
	private String gotime;
	/* cardnum : 会员卡编号 */
	private String cardnum;
	/* remark : 备注消息 */
	private String remark;
	
	
	
	/**
	 * Every String field stays null, and type stays 0, until set.
	 */
	public ClubIndentBean() {
		super();
	}
	/**
	 * Sets only clubid; the rest, including boxid and type, keep their defaults so they can be
	 * filled by setters afterwards.
	 */
	public ClubIndentBean(String clubid) {
		super();
		this.clubid = clubid;
	}
	/**
	 * boxid is the second argument here though it is declared after userphone; swapping clubid and
	 * boxid would still compile since both are Strings.
	 */
	public ClubIndentBean(String clubid, String boxid, int type, String userid,
			String userphone, String gotime, String cardnum, String remark) {
		super();
		this.clubid = clubid;
		this.boxid = boxid;
		this.type = type;
		this.userid = userid;
		this.userphone = userphone;
		this.gotime = gotime;
		this.cardnum = cardnum;
		this.remark = remark;
	}
	public String getBoxid() {
		return boxid;
	}
	public String getCardnum() {
		return cardnum;
	}
	public String getClubid() {
		return clubid;
	}
	public String getGotime() {
		return gotime;
	}
	public String getRemark() {
		return remark;
	}
	public int getType() {
		return type;
	}
	public String getUserid() {
		return userid;
	}
	public String getUserphone() {
		return userphone;
	}
	public void setBoxid(String boxid) {
		this.boxid = boxid;
	}
	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}
	public void setClubid(String clubid) {
		this.clubid = clubid;
	}
	public void setGotime(String gotime) {
		this.gotime = gotime;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setUserphone(String userphone) {
		this.userphone = userphone;
	}
	
	
	
	
	
	
}
