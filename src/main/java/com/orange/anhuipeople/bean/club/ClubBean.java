/*
 * Holds the full detail of one club: text fields, coordinates, an int price and saleCount, a list
 * of image strings, and nested lists of ClubActivityBean and ClubBoxBean entries. It is a plain
 * container: every getter returns the stored value and every setter replaces it, with no derived
 * fields and no checks. The list fields are kept by reference, so a list handed to the constructor
 * or a setter is the same one later returned, and changes made to it afterwards by any holder show
 * through the bean.
 */
package com.orange.anhuipeople.bean.club;

import java.util.List;

public class ClubBean {
	/**
	 * 娱乐会所详情
	 */
	// 会所信息
	private String clubid;
	private String name;
	private String describe;           //描述信息
	/**
	 * distance is stored as text and is not computed from longitude and latitude anywhere in this
	 * class.
	 */
	private String distance;          //距离
	/**
	 * Coordinates are primitive doubles, so an unset bean reports 0.0 rather than null and cannot
	 * mark them as missing.
	 */
	private double longitude;          //经度
	private double latitude;		  //纬度
	private String location;          //地点
	private String subscribetime;    //预约时间
	private String subscribephone;    //预约电话
	private String work_time;         //营业时间
	private String thumbnail;          //缩略图
	private List<String> imgs;          //详情图
	private int price;               //价格
	private int saleCount;               //销售数量 
	// 活动（优惠）
	private List<ClubActivityBean> activities;
	// 包房
	private List<ClubBoxBean> boxBeans;
	
	
	/**
	 * Leaves all object fields, including the three lists, null, so callers iterating
	 * getActivities, getBoxBeans or getImgs must allow for null.
	 */
	public ClubBean() {
		super();
		
	}
	/**
	 * Argument order differs from field order: activities and boxBeans come right after location,
	 * subscribetime follows price, and subscribephone is last, so positional calls must follow
	 * this signature rather than the field list.
	 */
	public ClubBean(String clubid, String name,
			String describe, String distance, double longitude, double latitude,
			String location, List<ClubActivityBean> activities,
			List<ClubBoxBean> boxBeans, String thumbnail, List<String> imgs,
			int price, String subscribetime, String work_time, int saleCount,
			String subscribephone) {
		super();
		this.clubid = clubid;
		this.name = name;
		this.describe = describe;
		this.distance = distance;
		this.longitude = longitude;
		this.latitude = latitude;
		this.location = location;
		this.activities = activities;
		this.boxBeans = boxBeans;
		this.thumbnail = thumbnail;
		this.imgs = imgs;
		this.price = price;
		this.subscribetime = subscribetime;
		this.work_time = work_time;
		this.saleCount = saleCount;
		this.subscribephone = subscribephone;
	}
	public List<ClubActivityBean> getActivities() {
		return activities;
	}
	public List<ClubBoxBean> getBoxBeans() {
		return boxBeans;
	}
	public String getClubid() {
		return clubid;
	}
	public String getDescribe() {
		return describe;
	}
	public String getDistance() {
		return distance;
	}
	public List<String> getImgs() {
		return imgs;
	}
	public double getLatitude() {
		return latitude;
	}
	public String getLocation() {
		return location;
	}
	public double getLongitude() {
		return longitude;
	}
	public String getName() {
		return name;
	}
	
	public int getPrice() {
		return price;
	}
	public int getSaleCount() {
		return saleCount;
	}
	public String getSubscribephone() {
		return subscribephone;
	}
	public String getSubscribetime() {
		return subscribetime;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	
	public String getWork_time() {
		return work_time;
	}
	public void setActivities(List<ClubActivityBean> activities) {
		this.activities = activities;
	}
	public void setBoxBeans(List<ClubBoxBean> boxBeans) {
		this.boxBeans = boxBeans;
	}
	public void setClubid(String clubid) {
		this.clubid = clubid;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPrice(int price) {
		this.price = price;
	}
	public void setSaleCount(int saleCount) {
		this.saleCount = saleCount;
	}
	public void setSubscribephone(String subscribephone) {
		this.subscribephone = subscribephone;
	}
	public void setSubscribetime(String subscribetime) {
		this.subscribetime = subscribetime;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	public void setWork_time(String work_time) {
		this.work_time = work_time;
	}

	
}
