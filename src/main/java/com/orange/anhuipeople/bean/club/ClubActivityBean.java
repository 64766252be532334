/*
 * Holds an activityid, a describe text and an int type as one entry of the activity lists kept by
 * ClubBean and ClubListBean.
 */
package com.orange.anhuipeople.bean.club;

public class ClubActivityBean {
	/**
	 * 活动（优惠）实体
	 */
	// 优惠信息
	private String activityid;
	private String describe;
	/**
	 * type is a bare int with no range check; a bean built by the no-argument constructor reports
	 * 0.
	 */
	private int type;
	
	
	public ClubActivityBean() {
		super();
	}
	public ClubActivityBean(String activityid, String describe, int type) {
		super();
		this.activityid = activityid;
		this.describe = describe;
		this.type = type;
	}
	public String getActivityid() {
		return activityid;
	}
	public String getDescribe() {
		return describe;
	}
	public int getType() {
		return type;
	}
	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	
	

}
